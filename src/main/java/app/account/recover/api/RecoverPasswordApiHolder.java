/*
 * Holds the RecoverPasswordApi client in a final field, read by the presenter and the fragment.
 */
package app.account.recover.api;

import app.account.recover.api.service.RecoverPasswordApi;

public class RecoverPasswordApiHolder {
    public final RecoverPasswordApi api;

    public RecoverPasswordApiHolder(RecoverPasswordApi api) {
        this.api = api;
    }
}
