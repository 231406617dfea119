package app.account.logout.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.account.logout.presenter.LogoutPresenter;
import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.di.factories.DigestProvider;
import app.di.factories.LogoutModule;
import app.messages.counters.MessagesManager;
import app.notify.ToastMessenger;
import app.notify.dialog.DialogBuilderFactory;
import app.prefs.PreferencesStore;
import app.storage.PreferencesHolder;
import app.ui.base2.RealEstateBaseFragment;
import app.user.session.UserSessionStore;

import g.b.k0.a.h_2;

import java.net.CookieManager;

import q.z;

import ua.otodom.R;

/**
 * Confirmation dialog that asks before logging out and then runs the presenter's cleanup.
 */
public class LogoutDialogFragment extends RealEstateBaseFragment {

    public LogoutPresenter presenter;

    public ToastMessenger messageHelper;

    public ApiLevelChecker themeConfig;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the presenter and helpers from the logout component before any dialog is created,
        // because onCreateDialog needs them.
        RealEstateComponent.VisitorInjector injector = (RealEstateComponent.VisitorInjector) getRealEstateApplication().appComponent.createLogoutComponent();
        LogoutModule logoutModule = injector.logoutModule;
        z retrofit = injector.this$0.retrofitProvider.get();
        CookieManager cookieManager = injector.this$0.cookieManagerProvider.get();
        PreferencesHolder sharedPreferencesHelper = injector.this$0.sharedPreferencesHelperProvider.get();
        PreferencesStore deviceManager = injector.this$0.deviceManagerProvider.get();
        UserSessionStore userSessionStore = injector.this$0.userNameManagerProvider.get();
        MessagesManager messagesManager = injector.this$0.messagesManagerProvider.get();
        RealEstateComponent component = injector.this$0;
        presenter = h_2.M(logoutModule, retrofit, cookieManager, sharedPreferencesHelper, deviceManager, userSessionStore, messagesManager,
                h_2.H(component.favouriteAdModule, component.favouriteAdsProvider.get()),
                injector.this$0.savedSearchManagerProvider.get(), DigestProvider.provide(injector.this$0.utilModule));
        messageHelper = h_2.S(injector.this$0.notifyModule);
        themeConfig = injector.this$0.apiLevelCheckerProvider.get();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilderFactory dialogBuilderFactory = new DialogBuilderFactory(themeConfig);
        f.b.c.h_2.a builder = dialogBuilderFactory.createDialog(P(), R.string.logout_message);

        builder.f(R.string.logout);
        builder.b(R.string.cancel_logout, null);
        // The order matters: logout is sent, the toast is shown and the screen is popped before
        // local data is cleared, so the clearing runs after the back navigation.
        builder.d(R.string.confirm_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.logout();
                messageHelper.showToastResource(P(), R.string.logout_successfully);
                getFragmentManager().a0();
                presenter.clearAccountData();
            }
        });

        return builder.a();
    }


}
