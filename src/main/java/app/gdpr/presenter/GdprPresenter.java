/*
 * Pairs the model with its view; the dialog reads both fields directly instead of calling methods.
 */
package app.gdpr.presenter;

import app.gdpr.model.GdprModel;
import app.gdpr.dialog.GdprView;

public class GdprPresenter {
    public GdprModel model;
    public GdprView view;

    public GdprPresenter(GdprModel model, GdprView view) {
        this.model = model;
        this.view = view;
    }
}
