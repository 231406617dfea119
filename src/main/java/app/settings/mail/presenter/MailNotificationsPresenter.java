/*
 * Runs the definition load for either mail settings dialog. The raw GET goes through unwrapping, a
 * view-present filter and the scheduler transformer, and then reaches consumers that call back
 * into the view. The CompositeDisposable is shared with the save listeners, and the fragment's
 * onDestroy disposes it, which cancels any request still running.
 */
package app.settings.mail.presenter;

import app.rx.SchedulerTransformers;
import app.settings.mail.data.MailNotificationsApiWrapper;
import app.settings.mail.presenter.contract.Presenter;
import app.settings.mail.view.contract.MailNotificationsView;

public class MailNotificationsPresenter implements Presenter {

    public MailNotificationsApiWrapper api;
    public MailNotificationsView view;
    public SchedulerTransformers schedulers;
    public io.reactivex.disposables.CompositeDisposable disposables;

    public MailNotificationsPresenter(MailNotificationsApiWrapper api, MailNotificationsView view,
                               SchedulerTransformers schedulers, io.reactivex.disposables.CompositeDisposable disposables) {
        this.api = api;
        this.view = view;
        this.schedulers = schedulers;
        this.disposables = disposables;
    }

    /**
     * Called from onActivityCreated. The filter turns the Single into a Maybe, so a dropped result
     * completes without calling either consumer.
     */
    public void loadDefinition() {
        this.disposables.add(api.delegate.fetchDefinition()
            .map(DefinitionResponseUnwrapper.instance)
            .filter(new ViewAttachedDefinitionFilter(this))
            .compose(schedulers.maybeSchedulers)
            .subscribe(new DefinitionConsumer(this), new PresenterErrorConsumer(this)));
    }

}
