/*
 * Plain holder that keeps one Action reference in a public, reassignable field.
 */
package app.di.factories;

import app.rate.listener.Action;

public class ServiceHolder {

    public Action service;

    public ServiceHolder(Action service) {
        this.service = service;
    }

}
