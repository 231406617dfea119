/*
 * Shows a dialog that asks the user to confirm logging out, and runs the logout once they confirm.
 * onAttach builds the presenter through the logout component, feeding the module from the
 * application component's providers, and creates the toast helper and the API-level checker.
 * onCreateDialog needs all three, so attach must come first. The negative button only closes the
 * dialog. The positive button starts the logout request, shows a toast and pops the back stack.
 */
package app.account.logout.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.account.logout.presenter.LogoutPresenter;
import app.device.ApiLevelChecker;
import app.di.component.RealEstateComponent;
import app.favourite.presenter.FavouriteAdChecker;
import app.notify.ToastMessenger;
import app.notify.dialog.DialogBuilderFactory;
import app.ui.base2.RealEstateBaseFragment;

import ua.otodom.R;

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
        // A new logout component is created on each attach; its this$0 field gives the application
        // component whose providers supply the presenter's dependencies.
        RealEstateComponent.VisitorInjector injector = getRealEstateApplication().component.createLogoutComponent();
        RealEstateComponent component = injector.this$0;
        // The favourites checker is built here around the provided repository, so each presenter
        // gets its own.
        presenter = injector.logoutModule.providePresenter(component.retrofitProvider.get(), component.cookieManagerProvider.get(),
                component.preferencesHolderProvider.get(), component.preferencesStoreProvider.get(), component.userSessionStoreProvider.get(),
                component.messagesManagerProvider.get(), new FavouriteAdChecker(component.favouriteAdRepositoryProvider.get()),
                component.searchCountStoreProvider.get(), component.getDeviceTokenHelper());
        messageHelper = new ToastMessenger();
        // The checker gets the running SDK level and is later handed to DialogBuilderFactory in
        // onCreateDialog.
        themeConfig = new ApiLevelChecker(Build.VERSION.SDK_INT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        DialogBuilderFactory dialogBuilderFactory = new DialogBuilderFactory(themeConfig);
        AlertDialog.Builder builder = dialogBuilderFactory.createDialog(requireActivity(), R.string.logout_message);

        builder.setTitle(R.string.logout);
        // A null listener leaves the button with its default action of closing the dialog.
        builder.setNegativeButton(R.string.cancel_logout, null);
        // The order matters: logout is sent, the toast is shown and the screen is popped; the
        // presenter clears local data once the logout request has ended.
        builder.setPositiveButton(R.string.confirm_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                presenter.logout();
                messageHelper.showToastResource(requireActivity(), R.string.logout_successfully);
                // The toast and the pop run at once on the main thread, without waiting for the
                // logout request.
                getFragmentManager().popBackStack();
            }
        });

        return builder.create();
    }


}
