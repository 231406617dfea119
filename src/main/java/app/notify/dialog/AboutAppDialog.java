/*
 * A fragment that builds an about dialog showing the app's version name and code. onAttach takes
 * an ApiLevelChecker from the application's component and stores it. onCreateDialog, which the
 * framework calls after attach, relies on that stored checker to pick a themed or default
 * AlertDialog builder. It then inflates the about layout and fills in the version line.
 */
package app.notify.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.di.component.RealEstateComponent;
import app.device.ApiLevelChecker;
import app.ui.base2.RealEstateBaseFragment;

import java.util.Objects;

import ua.otodom.R;

public class AboutAppDialog extends RealEstateBaseFragment {

    public ApiLevelChecker deviceProfile;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the application's component; each result is checked so a null fails here with a
        // message.
        RealEstateComponent component = getRealEstateApplication().component;
        Objects.requireNonNull(component.getContext(), "Cannot return null from a non-@Nullable component method");
        Objects.requireNonNull(component.getContext().getResources(), "Cannot return null from a non-@Nullable component method");
        // deviceProfile must be set here because onCreateDialog dereferences it without a check.
        ApiLevelChecker apiChecker = component.apiLevelCheckerProvider.get();
        Objects.requireNonNull(apiChecker, "Cannot return null from a non-@Nullable component method");
        this.deviceProfile = apiChecker;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder;
        // The StyleDialog theme is applied only when the checker reports true; otherwise the
        // builder keeps its default theme.
        if (deviceProfile.isLollipopMr1OrLater()) {
            builder = new AlertDialog.Builder(requireActivity(), R.style.StyleDialog);
        } else {
            builder = new AlertDialog.Builder(requireActivity());
        }
        builder.setTitle(R.string.menu_about_app);
        // The view is inflated without a parent because the dialog attaches it through setView.
        View customLayout = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_about_app, null);
        TextView appInfoTextView = (TextView) customLayout.findViewById(R.id.version_name);
        String version = "2.20.0";
        int versionCode;
        versionCode = 3044;
        // The about_app_version format receives the name and code, here "2.20.0" and 3044.
        appInfoTextView.setText(
                getString(R.string.about_app_version, version, versionCode));
        builder.setView(customLayout);
        // With a null listener, the close button simply dismisses the dialog.
        builder.setPositiveButton(R.string.close, null);
        return builder.create();
    }
}
