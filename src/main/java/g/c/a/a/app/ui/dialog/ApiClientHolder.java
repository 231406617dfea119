/*
 * Mutable holder for one GoogleApiClient; the field is null until assigned.
 */
package g.c.a.a.app.ui.dialog;

import com.google.android.gms.common.api.GoogleApiClient;

public class ApiClientHolder {
    public GoogleApiClient apiClient;
}
