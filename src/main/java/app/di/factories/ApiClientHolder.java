/*
 * Plain holder that keeps one RecoverPasswordView reference in a public, reassignable field.
 */
package app.di.factories;

import app.account.recover.contract.RecoverPasswordView;

public class ApiClientHolder {

    public RecoverPasswordView client;

    public ApiClientHolder(RecoverPasswordView client) {
        this.client = client;
    }

}
