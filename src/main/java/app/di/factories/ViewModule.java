/*
 * Carries a PageChangeListener for AppComponent's settingsComponent, listComponent and
 * listingComponent to accept.
 */
package app.di.factories;

import app.gallery.model.PageChangeListener;

public class ViewModule {

    public PageChangeListener pageChangeListener;

    public ViewModule(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

}
