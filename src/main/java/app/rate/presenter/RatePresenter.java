package app.rate.presenter;

import app.feedback.data.FeedbackApiHolder;
import app.rate.state.RateStateMarker;
import app.rx.SchedulerTransformers;
import app.util.DeviceTokenHelper;

/**
 * view is read by the feedback consumers and HasViewPredicate; setting it to null makes
 * HasViewPredicate reject items, while the consumers would fail on it.
 */
public class RatePresenter {

    public FeedbackApiHolder feedbackApi;

    public RateStateMarker view;

    public j.b.b0.a disposables;

    public String contactEmail;

    public SchedulerTransformers userSession;

    public DeviceTokenHelper tracker;

    public RatePresenter(FeedbackApiHolder feedbackApi, RateStateMarker view, j.b.b0.a disposables, String contactEmail, SchedulerTransformers userSession, DeviceTokenHelper tracker) {
        this.feedbackApi = feedbackApi;
        this.view = view;
        this.disposables = disposables;
        this.contactEmail = contactEmail;
        this.userSession = userSession;
        this.tracker = tracker;
    }
}
