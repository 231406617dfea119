/*
 * Holds one DefinitionsApi instance in a public, reassignable field.
 */
package app.parameters.remote;

import app.parameters.remote.api.DefinitionsApi;

public class ApiHolder {

    public DefinitionsApi api;

    public ApiHolder(DefinitionsApi api) {
        this.api = api;
    }
}
