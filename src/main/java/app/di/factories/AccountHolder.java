/*
 * Wraps an AccountSource, stored as given, for AppComponent's locationPickerComponent.
 */
package app.di.factories;

import app.account.registration.source.AccountSource;

public class AccountHolder {

    public AccountSource accountSource;

    public AccountHolder(AccountSource accountSource) {
        this.accountSource = accountSource;
    }
}
