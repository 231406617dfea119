/*
 * Shows a title-less, non-cancelable dialog after a message is sent, offering to save the current
 * search using the email and description taken from the fragment arguments. onAttach must run
 * before onCreateDialog: it stores the remote flags and the host RealEstateAdActivity, which
 * onCreateDialog and SaveSearchClickListener then use. When user alert creation is disabled, the
 * description and buttons are hidden and the dialog closes itself one second later through a
 * main-thread handler. That delay is rescheduled on resume and cancelled on pause and destroy.
 */
package search.alert;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.di.component.AppComponent;
import app.di.component.DaggerAppComponent;
import app.remote.flags.RemoteFlags;
import app.ui.base2.RealEstateBaseFragment;

import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;

import java.util.Objects;

import ua.otodom.R;

public class MessageSentDialog extends RealEstateBaseFragment {

    public String email;
    public String searchDescription;
    public RealEstateAdActivity activity;
    public RemoteFlags abTest;

    /**
     * One handler and one runnable instance, so removeCallbacks cancels exactly the pending
     * auto-dismiss and nothing else.
     */
    private final Handler dismissHandler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = this::dismiss;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The flags come from the application component; a null result fails here at once rather
        // than later in onCreateDialog.
        RemoteFlags remoteFlags = getRealEstateApplication().component.remoteFlagsProvider.get();
        Objects.requireNonNull(remoteFlags, "Cannot return null from a non-@Nullable component method");
        abTest = remoteFlags;
        // The cast requires the host context to be RealEstateAdActivity; any other host throws
        // ClassCastException during attach.
        activity = (RealEstateAdActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null, and setText(null) leaves the description empty.
        if (getArguments() != null) {
            email = getArguments().getString("email_bundle_key");
            searchDescription = getArguments().getString("search_description_bundle_key");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Not cancelable, so back presses and outside taps do not close it; only the buttons or
        // the timed dismiss do.
        dialog.setCancelable(false);
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_message_sent, null);
        TextView negativeButton = contentView.findViewById(R.id.negative_button_tv);
        TextView positiveButton = contentView.findViewById(R.id.positive_button_tv);
        TextView descriptionView = contentView.findViewById(R.id.location_tv);
        TextView description = contentView.findViewById(R.id.layout_app_invites_description);
        if (abTest.isUserAlertCreationDisabled()) {
            descriptionView.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            negativeButton.setVisibility(View.GONE);
            positiveButton.setVisibility(View.GONE);
            // With no buttons shown, the dialog dismisses itself after 1000 ms.
            dismissHandler.postDelayed(dismissRunnable, 1000);
        } else {
            descriptionView.setText(searchDescription);
            negativeButton.setOnClickListener(new DismissClickListener(this));
            positiveButton.setOnClickListener(new SaveSearchClickListener(this));
        }
        dialog.setContentView(contentView);
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before reposting keeps at most one dismiss pending, and the one-second
        // countdown restarts from each resume.
        if (abTest.isUserAlertCreationDisabled()) {
            dismissHandler.removeCallbacks(dismissRunnable);
            dismissHandler.postDelayed(dismissRunnable, 1000);
        }
    }

    @Override
    public void onPause() {
        // Stops the timed dismiss while paused so it does not fire on a hidden fragment; onResume
        // posts it again.
        dismissHandler.removeCallbacks(dismissRunnable);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        dismissHandler.removeCallbacks(dismissRunnable);
        super.onDestroy();
        // The activity reference is dropped after super.onDestroy; the click listeners read it
        // from the dialog, so they depend on it being set until this point.
        this.activity = null;
    }
}
