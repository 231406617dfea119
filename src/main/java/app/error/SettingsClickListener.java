/*
 * Starts the system settings activity through the owning fragment, so any result goes back to that
 * fragment.
 */
package app.error;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * The offline snackbar's action: opens the device settings from the screen that showed it.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final Fragment fragment;

    public SettingsClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Request code 0 is used, so the fragment's onActivityResult gets the result under 0.
        fragment.startActivityForResult(new Intent("android.settings.SETTINGS"), 0);
    }
}
