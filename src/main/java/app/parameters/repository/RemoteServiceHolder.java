/*
 * Holds one ApiHolder in a public, reassignable field.
 */
package app.parameters.repository;

import app.parameters.remote.ApiHolder;

public class RemoteServiceHolder {

    public ApiHolder apiHolder;

    public RemoteServiceHolder(ApiHolder api) {
        this.apiHolder = api;
    }
}
