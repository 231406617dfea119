/*
 * Holder that pairs a GalleryCallback with a fixed retry count; only the callback can be
 * reassigned after construction.
 */
package app.di.factories;

import app.gallery.model.GalleryCallback;

public class ConfigHolder {

    public GalleryCallback config;

    public final int maxRetries;

    public ConfigHolder(GalleryCallback config, int maxRetries) {
        this.config = config;
        this.maxRetries = maxRetries;
    }

}
