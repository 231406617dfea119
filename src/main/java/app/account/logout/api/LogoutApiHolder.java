/*
 * Holds the LogoutApi client in a final field, which the logout presenter reads.
 */
package app.account.logout.api;

import app.account.logout.api.service.LogoutApi;

public class LogoutApiHolder {
    public final LogoutApi api;

    public LogoutApiHolder(LogoutApi api) {
        this.api = api;
    }
}
