/*
 * Shows a dialog whose two buttons open the account management web page for the signed-in user.
 * onAttach builds the URL model, theme checker and link opener from the application component.
 * onCreate wraps the model in a presenter, and onCreateDialog inflates the layout and wires the
 * listeners. onActivityCreated then builds the URL and stores it in both buttons' tags. Each step
 * reads fields set by an earlier one, so the code depends on the fragment lifecycle calling them
 * in that order.
 */
package app.gdpr.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.component.RealEstateComponent;
import app.gdpr.model.GdprModel;
import app.gdpr.data.GdprData;
import app.gdpr.presenter.GdprPresenter;
import app.gdpr.url.ContextUrlProvider;
import app.gdpr.url.UrlProvider;
import app.device.ApiLevelChecker;
import app.user.session.UserSessionStore;
import app.customtabs.opener.ChromeTabOpener;
import app.ui.base2.RealEstateBaseFragment;

import ua.otodom.R;

public class DataManageDialog extends RealEstateBaseFragment implements GdprView {
    public View container;
    public Button deleteButton;
    public Button requestButton;
    public View loadingLayout;
    public TextView loadingText;
    public GdprPresenter presenter;
    public ApiLevelChecker themeChecker;
    public GdprModel model;
    public ChromeTabOpener navigator;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The loading state is shown first, and the same call switches back to the container once
        // the tags are set.
        this.container.setVisibility(View.INVISIBLE);
        this.loadingLayout.setVisibility(View.VISIBLE);
        this.loadingText.setText(getString(R.string.loading));
        // Builds the account management URL and hands it to both buttons as their tag
        GdprPresenter presenter = this.presenter;
        GdprModel model = presenter.model;
        UserSessionStore account = model.account;
        UrlProvider urlProvider;
        String url;
        GdprData data;
        // The URL is built from the session's userId. A null store, a null provider or a null URL
        // leaves data null instead of throwing, and when the URL is built both buttons get the
        // same one.
        if (account != null && (urlProvider = model.urlProvider) != null && (url = urlProvider.buildUrl(account.userId)) != null) {
            data = new GdprData();
            data.deleteAccountTag = url;
            data.requestDataTag = url;
        } else {
            data = null;
        }
        // presenter.view is this dialog, because onCreate passed this to the presenter, so the
        // cast holds.
        DataManageDialog view = (DataManageDialog) presenter.view;
        if (data != null) {
            view.deleteButton.setTag(data.deleteAccountTag);
            view.requestButton.setTag(data.requestDataTag);
        } else {
            // With null tags, ActionClickListener ignores clicks, so both buttons do nothing when
            // no URL exists.
            view.deleteButton.setTag(null);
            view.requestButton.setTag(null);
        }
        view.container.setVisibility(View.VISIBLE);
        view.loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent.DeepLinkModule component = (RealEstateComponent.DeepLinkModule) getRealEstateApplication().component.deepLinkModule();
        component.component.errorHandlerProvider.get();
        this.themeChecker = component.component.apiLevelCheckerProvider.get();
        RealEstateComponent realEstateComponent = component.component;
        Context appContext = realEstateComponent.getContext();
        ContextUrlProvider urlProvider = new ContextUrlProvider(appContext);
        UserSessionStore preferencesStore = component.component.userSessionStoreProvider.get();
        // The model must exist before onCreate, which passes it to the presenter.
        this.model = new GdprModel(urlProvider, preferencesStore);
        this.navigator = new ChromeTabOpener();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.presenter = new GdprPresenter(this.model, this);
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // The styled dialog theme is used only when the API level check passes; otherwise the
        // builder uses the activity's default dialog theme.
        AlertDialog.Builder builder = this.themeChecker.isLollipopMr1OrLater() ? new AlertDialog.Builder(requireActivity(), R.style.StyleDialog) : new AlertDialog.Builder(requireActivity());
        View inflate = requireActivity().getLayoutInflater().inflate(R.layout.layout_redirect_account_data_manage_web_view_dialog, null);
        this.container = inflate.findViewById(R.id.layout_container);
        this.deleteButton = (Button) inflate.findViewById(R.id.btn_deleteAccount);
        this.requestButton = (Button) inflate.findViewById(R.id.btn_requestData);
        this.loadingLayout = inflate.findViewById(R.id.layout_loading);
        this.loadingText = (TextView) inflate.findViewById(R.id.text_loading);
        // Each button gets its own listener. Both read the URL from the clicked button's tag,
        // which onActivityCreated sets later.
        this.deleteButton.setOnClickListener(new ActionClickListener(this));
        this.requestButton.setOnClickListener(new ActionClickListener(this));
        this.container.setVisibility(View.VISIBLE);
        this.loadingLayout.setVisibility(View.GONE);
        builder.setView(inflate);
        builder.setTitle(R.string.contact_title_user);
        builder.setMessage(R.string.settings_user_data_text);
        // The negative button only dismisses the dialog; it opens no link.
        builder.setNegativeButton(getString(R.string.cancel), new DismissClickListener(this));
        return builder.create();
    }
}
