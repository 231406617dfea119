/*
 * Reports a connection only for a non-null network info whose isConnected returns true.
 */
package app.network.state;

import android.net.NetworkInfo;

public class NetworkStateChecker {

    public boolean isNetworkConnected(NetworkInfo networkInfo) {
        return networkInfo != null && networkInfo.isConnected();
    }

}
