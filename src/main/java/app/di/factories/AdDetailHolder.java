/*
 * Wraps AdDetailCallbacks in a public mutable field; AppComponent's loaderComponent takes it with
 * a NetworkHolder.
 */
package app.di.factories;

import advert.detail.contract.AdDetailCallbacks;

public class AdDetailHolder {

    public AdDetailCallbacks adDetailCallbacks;

    public AdDetailHolder(AdDetailCallbacks adDetailCallbacks) {
        this.adDetailCallbacks = adDetailCallbacks;
    }
}
