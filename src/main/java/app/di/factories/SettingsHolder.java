/*
 * Pairs an AdDetailHost with the Android PackageManager in two public fields that can be
 * reassigned after construction.
 */
package app.di.factories;

import android.content.pm.PackageManager;

import advert.detail.contract.AdDetailHost;

public class SettingsHolder {
    public AdDetailHost config;
    public PackageManager packageManager;

    public SettingsHolder(AdDetailHost adDetailHost, PackageManager packageManager2) {
        this.config = adDetailHost;
        this.packageManager = packageManager2;
    }
}
