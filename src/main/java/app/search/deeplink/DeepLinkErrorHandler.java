/*
 * An error callback for the deep-link search stream. It ignores the error value, hides the
 * progress view and shows the default error message on the navigator activity.
 */
package app.search.deeplink;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import ua.otodom.R;

public final class DeepLinkErrorHandler implements io.reactivex.functions.Consumer
{
    public final DeepLinkDependencies dependencies;

    @Override
    public final void accept(final Object o) {
        // Throws ClassCastException if the navigator is not a RealEstateMainActivity.
        final RealEstateMainActivity activity = (RealEstateMainActivity)this.dependencies.navigator;
        activity.showProgress(false);
        activity.showErrorMessage(activity.getString(R.string.error_default));
    }

    public DeepLinkErrorHandler(final DeepLinkDependencies dependencies) {
        this.dependencies = dependencies;
    }
}
