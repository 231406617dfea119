/*
 * Dialog fragment that offers to continue with a given e-mail: its positive button ends the
 * session and opens registration with that e-mail, and its negative button just closes it.
 * onAttach keeps the host activity, and onCreate reads the ad type and e-mail from the arguments
 * and tracks the prompt. onCreateDialog builds the view and wires DismissEmailDialogClickListener
 * and ConfirmEmailClickListener, which reads activity and email back from this fragment. onDestroy
 * releases the activity.
 */
package app.register.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;

import app.listing.tracking.AdTracker;
import app.di.component.RealEstateComponent;
import app.ui.base2.RealEstateBaseFragment;

import common.util.AppUtils;

import ua.otodom.R;

public class EmailConfirmDialog extends RealEstateBaseFragment {
    /**
     * Host activity, kept from onAttach until onDestroy; ConfirmEmailClickListener uses it for the
     * session reset and navigation.
     */
    public RealEstateMainActivity activity;
    public String adType;

    public AdTracker presenter;
    public String email;

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof RealEstateMainActivity) {
            this.activity = (RealEstateMainActivity) context;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Resolve the tracker from the dependency graph.
        this.presenter = getRealEstateApplication().component.adTrackerProvider.get();
        // Without arguments, adType and email stay null and no tracking call is made.
        if (getArguments() != null) {
            this.adType = getArguments().getString("ad_type_bundle_key");
            this.email = getArguments().getString("email_bundle_key");
            this.presenter.trackFavouriteSearchConfirmation(this.email);
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(this.activity);
        // Window features must be requested before setContentView, which is why this comes before
        // the content is set.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        // Same layout as EmailConfirmedDialog, but here both buttons and the location text are
        // left as the layout defines them.
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_email_confirmed, null);
        TextView textView = (TextView) inflate.findViewById(R.id.positive_button_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.negative_button_tv);
        TextView textView3 = (TextView) inflate.findViewById(R.id.location_tv);
        // The ad type is shown only when given; both buttons always get their handlers.
        if (AppUtils.isNotEmpty(this.adType)) {
            textView3.setText(this.adType);
        }
        textView2.setOnClickListener(new DismissEmailDialogClickListener(this));
        textView.setOnClickListener(new ConfirmEmailClickListener(this));
        dialog.setContentView(inflate);
        return dialog;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Released so the fragment holds no activity past its own lifetime.
        this.activity = null;
    }
}
