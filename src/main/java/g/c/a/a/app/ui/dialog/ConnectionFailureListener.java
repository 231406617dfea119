/*
 * Receives Google API connection failures and takes no action on them; the holder passed to the
 * constructor is not stored.
 */
package g.c.a.a.app.ui.dialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class ConnectionFailureListener implements GoogleApiClient.OnConnectionFailedListener {
    public ConnectionFailureListener(ApiClientHolder helper) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }
}
