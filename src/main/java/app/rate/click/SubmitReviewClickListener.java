/*
 * Sends the rate form's feedback on click: the message, email, rounded star rating, device details
 * and a user agent are posted through the feedback API. An empty message shows a toast instead of
 * sending.
 */
package app.rate.click;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.belvibex.verticals.realestate.rate.view.activity.RateActivity;

import app.rate.presenter.FeedbackResponseConsumer;
import app.rate.presenter.FeedbackSentConsumer;
import app.rate.presenter.HasViewPredicate;
import app.rate.presenter.RateFormPresenter;
import app.rate.presenter.ResponseUnwrapper;
import common.util.AppUtils;

import ua.otodom.R;

/**
 * Click listener that will submit a feedback
 */

public final class SubmitReviewClickListener implements View.OnClickListener {

    public final RateActivity activity;

    public SubmitReviewClickListener(RateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        RateFormPresenter presenter = activity.rateFormPresenter;
        String email = activity.rateEmail.getText().toString();
        String message = activity.rateBody.getText().toString();
        float rating = activity.ratingBar.getRating();
        // Only the message is required; the email is sent as typed, even when empty.
        if (!TextUtils.isEmpty(message)) {
            // Stars are rounded half up, so 3.5 becomes "4" and 2.4 becomes "2".
            String stars = String.valueOf(Math.round(rating));
            String deviceInfo = "Device: " + Build.DEVICE + "\n"
                    + "Manufacturer: " + Build.MANUFACTURER + "\n"
                    + "Model: " + Build.MODEL + "\n"
                    + "Product: " + Build.PRODUCT;
            String userAgent = presenter.tracker.buildUserAgent(presenter.contactEmail,
                    AppUtils.androidVersionName(Build.VERSION.SDK_INT));
            // For 4 stars and message "Hi" the body starts "User rating is: 4* \nHi\n User agent:
            // " followed by the user agent.
            String body = "User rating is: " + stars + "* \n" + message + "\n " + "User agent: " + userAgent;
            // The request subscription is added to the presenter's disposables. Responses are
            // unwrapped, passed through HasViewPredicate and scheduled by the session's
            // transformer, then go to FeedbackResponseConsumer on success or FeedbackSentConsumer
            // on error.
            presenter.disposables.add(presenter.feedbackApi.api.sendFeedback(email, body, stars, deviceInfo, userAgent)
                    .map(ResponseUnwrapper.INSTANCE)
                    .filter(new HasViewPredicate(presenter))
                    .compose(presenter.userSession.maybeSchedulers)
                    .subscribe(new FeedbackResponseConsumer(presenter), new FeedbackSentConsumer(presenter)));
        } else {
            RateActivity view = (RateActivity) presenter.view;
            view.configuration.showToastResource(view, R.string.conversation_message_could_not_be_empty);
        }
    }
}
