package app.settings.mail.presenter;

import app.rx.SchedulerTransformers;
import app.settings.mail.data.MailNotificationsApiWrapper;
import app.settings.mail.presenter.contract.Presenter;
import app.settings.mail.view.contract.MailNotificationsView;

/**
 * Holds the API, the view and the subscription container; the owning fragment clears the container
 * in onDestroy.
 */
public class MailNotificationsPresenter implements Presenter {

    public MailNotificationsApiWrapper api;
    public MailNotificationsView view;
    public SchedulerTransformers schedulers;
    public j.b.b0.a disposables;

    public MailNotificationsPresenter(MailNotificationsApiWrapper api, MailNotificationsView view,
                               SchedulerTransformers schedulers, j.b.b0.a disposables) {
        this.api = api;
        this.view = view;
        this.schedulers = schedulers;
        this.disposables = disposables;
    }

    public void loadDefinition() {
        // Order matters: unwrap, filter, switch threads, then subscribe, and add the subscription
        // to the container so onDestroy can dispose it.
        this.disposables.d(api.delegate.fetchDefinition()
            .h(DefinitionResponseUnwrapper.instance)
            .e(new ViewAttachedDefinitionFilter(this))
            .b(schedulers.maybeSchedulers)
            .f(new DefinitionConsumer(this), new PresenterErrorConsumer(this)));
    }

}
