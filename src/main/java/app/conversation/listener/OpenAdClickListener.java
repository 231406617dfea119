/*
 * Click handler that either shows an "ad not available" notice when the conversation's ad is
 * inactive or opens the ad's detail screen with compact-mode extras.
 */
package app.conversation.listener;

import android.os.Bundle;
import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.message.thread.view.activity.ConversationActivity;

import app.notify.dialog.DialogBuilderFactory;
import ua.otodom.R;

public final class OpenAdClickListener implements View.OnClickListener {
    public final ConversationActivity activity;

    public OpenAdClickListener(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConversationActivity activity = this.activity;
        if (activity.conversation.status.isAdInactive) {
            // The notice is skipped on a finishing activity, where showing a dialog would fail;
            // either way the click ends here.
            if (!activity.isFinishing()) {
                androidx.appcompat.app.AlertDialog.Builder createDialog = new DialogBuilderFactory(activity.apiLevelChecker).createDialog(activity, R.string.ad_is_not_available);
                // A null listener lets the OK button simply dismiss the dialog.
                createDialog.setPositiveButton(R.string.ok, null);
                createDialog.show();
                return;
            }
            return;
        }
        // An Ad is built only to carry the id from the conversation's adData, so conversation,
        // status and adData must all be non-null by this point.
        Ad ad = new Ad();
        ad.id = activity.conversation.adData.id;

        Bundle bundle = new Bundle();
        bundle.putString("advert", ad.id);
        bundle.putInt("position", 0);
        bundle.putInt("numberOfAllAds", 0);
        bundle.putBoolean("extra-compact", true);
        activity.dataStore.startActivityWithExtras(activity, RealEstateAdActivity.class, bundle);
    }
}
