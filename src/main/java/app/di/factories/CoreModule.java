/*
 * Plain holder that keeps one GalleryListener in a public, reassignable field.
 */
package app.di.factories;

import app.gallery.model.GalleryListener;

public class CoreModule {

    public GalleryListener coreComponent;

    public CoreModule(GalleryListener coreComponent) {
        this.coreComponent = coreComponent;
    }

}
