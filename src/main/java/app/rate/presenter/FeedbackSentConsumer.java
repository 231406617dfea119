package app.rate.presenter;

import app.rate.state.RateStateMarker;
import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import io.reactivex.functions.Consumer;

import ua.otodom.R;

/**
 * Error handler for the feedback send; the throwable's message is read and discarded.
 */
public final class FeedbackSentConsumer implements Consumer {
    public final RateFormPresenter presenter;

    @Override
    public final void accept(Object it) {
        Throwable t = (Throwable)it;
        RateStateMarker view = this.presenter.view;
        t.getMessage();
        // A failed send is not reported; the user is thanked and the screen closes as on success.
        RateActivity activity = (RateActivity) view;
        activity.configuration.showToastMessage(activity, activity.getString(R.string.review_thank_you_for_feedback));
        activity.dismissAndSaveRating();
    }

    public FeedbackSentConsumer(RateFormPresenter presenter) {
        this.presenter = presenter;
    }
}
