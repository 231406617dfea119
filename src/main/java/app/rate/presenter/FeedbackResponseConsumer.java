/*
 * Success handler for sent feedback: it thanks the user with a toast and closes the rate screen,
 * saving the rating.
 */
package app.rate.presenter;

import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import io.reactivex.functions.Consumer;

import ua.otodom.R;

public final class FeedbackResponseConsumer implements Consumer {

    public final RateFormPresenter presenter;

    @Override
    public final void accept(Object it) {
        // presenter.view must be a RateActivity here or the cast throws; the emitted value is
        // ignored.
        RateActivity activity = (RateActivity) this.presenter.view;
        activity.configuration.showToastMessage(activity, activity.getString(R.string.review_thank_you_for_feedback));
        activity.dismissAndSaveRating();
    }

    public FeedbackResponseConsumer(RateFormPresenter presenter) {
        this.presenter = presenter;
    }
}
