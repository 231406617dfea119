/*
 * Keeps an AdDetailFragmentHost in a public field named settings that can be reassigned.
 */
package app.di.factories;

import advert.detail.contract.AdDetailFragmentHost;

public class ConfigHolder2 {
    public AdDetailFragmentHost settings;

    public ConfigHolder2(AdDetailFragmentHost adDetailFragmentHost) {
        this.settings = adDetailFragmentHost;
    }
}
