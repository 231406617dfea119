/*
 * Holds the AdDetailCallbacks given at construction in a final field; it adds no logic.
 */
package app.shared.core.feature.di.module;

import advert.detail.contract.AdDetailCallbacks;

/**
 * Carries the gallery screen into its subcomponent.
 */
public class ActivityModule {
    public final AdDetailCallbacks activity;

    public ActivityModule(AdDetailCallbacks activity) {
        this.activity = activity;
    }
}
