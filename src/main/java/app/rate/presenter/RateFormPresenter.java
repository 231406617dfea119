/*
 * Holds the rate form's collaborators and has no behaviour of its own. The feedback consumers and
 * HasViewPredicate read its fields directly, so it only serves as their shared state.
 */
package app.rate.presenter;

import app.feedback.data.FeedbackApiHolder;
import app.rate.state.RateStateMarker;
import app.rx.SchedulerTransformers;
import app.util.DeviceTokenHelper;
import io.reactivex.disposables.CompositeDisposable;

/**
 * view is read by the feedback consumers and HasViewPredicate; setting it to null makes
 * HasViewPredicate reject items, while the consumers would fail on it.
 */
public class RateFormPresenter {

    public FeedbackApiHolder feedbackApi;

    public RateStateMarker view;

    /**
     * Collects the subscriptions made for this form so they can be disposed together.
     */
    public CompositeDisposable disposables;

    public String contactEmail;

    public SchedulerTransformers userSession;

    public DeviceTokenHelper tracker;

    /**
     * Stores every argument as given; nothing is checked for null here.
     */
    public RateFormPresenter(FeedbackApiHolder feedbackApi, RateStateMarker view, CompositeDisposable disposables, String contactEmail, SchedulerTransformers userSession, DeviceTokenHelper tracker) {
        this.feedbackApi = feedbackApi;
        this.view = view;
        this.disposables = disposables;
        this.contactEmail = contactEmail;
        this.userSession = userSession;
        this.tracker = tracker;
    }
}
