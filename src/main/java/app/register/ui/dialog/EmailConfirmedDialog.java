/*
 * Dialog fragment that reuses the e-mail confirmation layout as a one-button notice. onCreate
 * reads a status code from the arguments. onCreateDialog hides the location text and the negative
 * button, labels the positive button OK with DismissStatusDialogClickListener, and picks the title
 * and description strings by status. onAttach and onDestroy keep and release the host activity
 * that the dialog is built with.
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

import app.ui.base2.RealEstateBaseFragment;

import ua.otodom.R;

/**
 * Popup showing the e-mail confirmation status.
 */
public class EmailConfirmedDialog extends RealEstateBaseFragment {
    /**
     * Read in onCreate; Bundle.getInt gives 0 when the key is absent, and the value also stays 0
     * when there are no arguments.
     */
    public int status;
    public RealEstateMainActivity activity;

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
        if (getArguments() != null) {
            this.status = getArguments().getInt("status_bundle_key");
        }
    }

    @Override // androidx.fragment.app.DialogFragment
    public Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog = new Dialog(this.activity);
        // Requested before setContentView, which Android requires for window features.
        dialog.requestWindowFeature(1);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(0));
        }
        View inflate = LayoutInflater.from(requireActivity()).inflate(R.layout.layout_email_confirmed, null);
        TextView textView = (TextView) inflate.findViewById(R.id.positive_button_tv);
        TextView textView2 = (TextView) inflate.findViewById(R.id.negative_button_tv);
        TextView textView3 = (TextView) inflate.findViewById(R.id.location_tv);
        TextView textView4 = (TextView) inflate.findViewById(R.id.layout_app_invites_title);
        TextView textView5 = (TextView) inflate.findViewById(R.id.layout_app_invites_description);
        // GONE frees the space of both views in the layout rather than leaving a gap.
        textView3.setVisibility(View.GONE);
        textView2.setVisibility(View.GONE);
        textView.setText(getString(R.string.ok));
        textView.setOnClickListener(new DismissStatusDialogClickListener(this));
        // Status 2 selects the account-created strings and 3 the default and JSON-parsing error
        // strings; any other value, including 0, leaves the title and description as the layout
        // defines them.
        int i2 = this.status;
        if (i2 != 2) {
            if (i2 == 3) {
                textView4.setText(getString(R.string.error_default));
                textView5.setText(getString(R.string.error_json_parsing));
            }
        } else {
            textView4.setText(getString(R.string.account_created_confirmed));
            textView5.setText(getString(R.string.account_created_confirmed_text));
        }
        dialog.setContentView(inflate);
        return dialog;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        this.activity = null;
    }
}
