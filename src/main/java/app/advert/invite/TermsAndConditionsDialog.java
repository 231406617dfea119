/*
 * Shows a terms-and-conditions page in a title-less dialog with a transparent window, holding a
 * WebView and a close image. onAttach takes the app config, preference holder, language
 * preferences and URL helper from the application component. onCreateDialog combines them into the
 * article URL, so it relies on onAttach having run first.
 */
package app.advert.invite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import app.di.component.RealEstateComponent;
import app.language.LanguagePreferences;
import app.model.search.AppConfig;
import app.storage.PreferencesHolder;
import app.ui.base2.RealEstateBaseFragment;
import app.util.DeviceTokenHelper;

import ua.otodom.R;

public class TermsAndConditionsDialog extends RealEstateBaseFragment {

    public AppConfig userRepository;
    public DeviceTokenHelper termsProvider;
    public PreferencesHolder localeProvider;
    public LanguagePreferences urlBuilder;

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent component = getRealEstateApplication().component;
        userRepository = component.appConfigProvider.get();
        localeProvider = component.getPreferencesHolder();
        urlBuilder = component.getLanguagePreferences();
        termsProvider = component.getDeviceTokenHelper();
    }

    @Override public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getContext());
        // The title feature has to be removed before setContentView is called on the dialog.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window myWindow = dialog.getWindow();
        if (myWindow != null) {
            // The window may be null, in which case the default window background is kept.
            myWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        LayoutInflater inflater = LayoutInflater.from(requireActivity());
        View contentView = inflater.inflate(R.layout.fragment_terms_and_conditions, null);
        final WebView webView =
                (WebView) contentView.findViewById(R.id.fragment_terms_and_conditions_wv_content);
        ImageView imgView =
                (ImageView) contentView.findViewById(R.id.fragment_terms_ad_conditions_btn_close);
        // TermsWebViewClient keeps followed links loading inside this WebView rather than opening
        // another app.
        webView.setWebViewClient(new TermsWebViewClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        // The URL comes from the app config and the language that LanguagePreferences selects from
        // the stored preferences.
        webView.loadUrl(
                termsProvider.buildAlternateArticleUrl(
                        userRepository,
                        urlBuilder.getSelectedLanguage(localeProvider)
                )
        );
        imgView.setOnClickListener(new CloseDialogClickListener(this));
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }


}
