/*
 * Reads the Play install referrer once the referrer service reports setup finished, and passes it
 * to Ninja inside an Intent. Other setup results and disconnects are only logged, and only when
 * DebugSettings has verbose logging on. The constructor builds the client but does not start a
 * connection, so the callbacks here run only after a connection has been started with this
 * listener.
 */
package app.listing.tracking;

import android.content.Context;
import android.content.Intent;
import android.os.RemoteException;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.debug.DebugSettings;

public class InstallReferrerListener implements InstallReferrerStateListener
{
    public final InstallReferrerClient referrerClient;
    
    /**
     * A null Context is rejected at once, because the client builder needs one.
     */
    public InstallReferrerListener(final Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        this.referrerClient = InstallReferrerClient.newBuilder(context).build();
    }
    
    @Override
    public void onInstallReferrerSetupFinished(final int n) {
        // Code 0 reads the referrer. Code 1 is logged as "Service Unavailable" and code 2 as "Not
        // Supported". Any other code falls into default and does nothing.
        switch (n) {
            default: {
                if (n == 2 && DebugSettings.getInstance().verbose) {
                    Log.d("Finished", "Not Supported");
                    break;
                }
                break;
            }
            case 1: {
                if (DebugSettings.getInstance().verbose) {
                    Log.d("Finished", "Service Unavailable");
                    break;
                }
                break;
            }
            case 0: {
                try {
                    // This is a remote call to the referrer service, which is why it is wrapped to
                    // catch RemoteException.
                    final String string = this.referrerClient.getInstallReferrer().getInstallReferrer();
                    final Intent intent = new Intent();
                    // Ninja.onInstallReferrerReceived takes an Intent, so the raw referrer string
                    // goes in under the "referrer" extra.
                    intent.putExtra("referrer", string);
                    Ninja.onInstallReferrerReceived(intent);
                    // end the connection to the referrer service
                    this.referrerClient.endConnection();
                }
                catch (RemoteException ex) {
                    // Only the exception message is logged, and only in verbose mode. The failure
                    // is not passed any further.
                    DebugSettings config = DebugSettings.getInstance();
                    final StringBuilder sb = new StringBuilder();
                    sb.append(ex.getMessage());
                    final String string2 = sb.toString();
                    if (config.verbose) {
                        Log.e("Finished", string2);
                    }
                    break;
                }
                break;
            }
        }
    }
    
    @Override
    public void onInstallReferrerServiceDisconnected() {
        if (DebugSettings.getInstance().verbose) {
            Log.v("Disconnected", "Service Disconnected");
        }
    }
}
