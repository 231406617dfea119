/*
 * Holds the dependencies of the email-confirmation flow, all set once in the constructor. The
 * presenter declares no methods of its own. ConfirmErrorConsumer, ConfirmSuccessConsumer and
 * EmailAlertSuccessConsumer report results through its view field, so view must be non-null before
 * any of them receives a value.
 */
package app.confirm.presenter;

import app.confirm.api.ConfirmApiHolder;
import app.confirm.contract.ConfirmEmailView;
import app.prefs.PreferencesStore;
import app.rx.SchedulerTransformers;
import app.storage.PreferencesHolder;
import app.util.DeviceTokenHelper;

import com.facebook.login.LoginManager;

import io.reactivex.disposables.CompositeDisposable;

public class ConfirmEmailPresenter {

  public final ConfirmApiHolder apiHolder;
  public final LoginManager scheduler;
  /**
   * These fields are not final, so they can be reassigned after construction, unlike the api
   * holder, scheduler and config.
   */
  public CompositeDisposable disposables;
  public final SchedulerTransformers config;
  public PreferencesHolder accountRepository;
  public ConfirmEmailView view;
  public PreferencesStore localStorage;
  public DeviceTokenHelper sessionStore;

  public ConfirmEmailPresenter(ConfirmApiHolder apiHolder,
      ConfirmEmailView view,
      CompositeDisposable disposables,
      SchedulerTransformers config,
      LoginManager scheduler,
      PreferencesHolder accountRepository,
      PreferencesStore localStorage,
      DeviceTokenHelper sessionStore) {
    this.apiHolder = apiHolder;
    this.view = view;
    this.disposables = disposables;
    this.config = config;
    this.scheduler = scheduler;
    this.accountRepository = accountRepository;
    this.localStorage = localStorage;
    this.sessionStore = sessionStore;
  }

}
