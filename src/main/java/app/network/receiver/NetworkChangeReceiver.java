/*
 * Reacts to connectivity broadcasts by showing or dismissing a no-internet snackbar on the home
 * screen. Both branches cast the listener to HomeFragment, so the listener must be one. The
 * snackbar shown when the network is lost is stored on the fragment. A later broadcast with a
 * usable network can then find it and dismiss it.
 */
package app.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.material.snackbar.Snackbar;

import app.network.contract.ConnectionListener;
import app.home.view2.HomeFragment;

import app.error.SettingsClickListener;

import ua.otodom.R;

public class NetworkChangeReceiver extends BroadcastReceiver {

    public ConnectionListener listener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // With no listener set, the broadcast is ignored entirely.
        if (listener != null) {
            // A null active network counts as disconnected, the same as one that reports itself
            // unavailable.
            boolean connected = activeNetwork != null && activeNetwork.isAvailable();
            if (connected) {
                HomeFragment fragment = (HomeFragment) listener;
                // Only a snackbar that is currently shown is dismissed, so repeated connected
                // broadcasts do nothing extra.
                if (fragment.snackbar != null && fragment.snackbar.isShown()) {
                    fragment.snackbar.dismiss();
                }
            } else {
                HomeFragment fragment = (HomeFragment) listener;
                String message = fragment.getString(R.string.error_no_internet);
                // indefinite snackbar (-2) with a shortcut to the settings
                Snackbar snackbar = Snackbar.make(fragment.parentLayout, message, -2);
                snackbar.setAction(fragment.parentLayout.getContext().getString(R.string.settings), new SettingsClickListener(fragment));
                // Stored before show so the connected branch can reach it; each loss broadcast
                // replaces the previous reference.
                fragment.snackbar = snackbar;
                snackbar.show();
            }
        }
    }

}
