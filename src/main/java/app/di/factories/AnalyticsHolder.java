/*
 * Plain holder that keeps one RegisterView reference in a public, reassignable field.
 */
package app.di.factories;

import app.register.presenter.view.RegisterView;

public class AnalyticsHolder {

    public RegisterView tracker;

    public AnalyticsHolder(RegisterView tracker) {
        this.tracker = tracker;
    }

}
