/*
 * Only wraps the AdsApi service given at construction in a final field; it adds no logic.
 */
package app.resources;

import app.network.api.AdsApi;

/**
 * The location suggestions repository: the pickers ask its service for the places matching the
 * typed text.
 */
public class AppResources {
    public final AdsApi service;

    public AppResources(AdsApi service) {
        this.service = service;
    }
}
