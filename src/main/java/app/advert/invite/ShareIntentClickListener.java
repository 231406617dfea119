/*
 * Opens the system share chooser with the advert's URL as text and its title as subject, then
 * dismisses the invite sheet. On API 22 and later, the chooser reports the chosen target to
 * ShareAdIntentReceiver through a broadcast PendingIntent carrying the advert id. On older
 * versions the share is recorded as "others" immediately, since there is no way to learn the
 * target there.
 */
package app.advert.invite;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.receiver.view.ShareAdIntentReceiver;

import app.customtabs.opener.ChromeTabOpener;
import app.device.ApiLevelChecker;
import app.listing.tracking.AdTracker;

import java.util.Objects;

public final class ShareIntentClickListener implements View.OnClickListener {

    public final InviteBottomSheetDialog dialog;
    public final Ad ad;

    public ShareIntentClickListener(InviteBottomSheetDialog dialog, Ad ad) {
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override public final void onClick(View view) {
        ChromeTabOpener shareHelper = dialog.adShareTracker;
        Context context = dialog.getContext();
        AdTracker tracker = dialog.shareTracker;
        ApiLevelChecker apiLevelChecker = dialog.shareAvailability;
        // Throws if the sheet's onAttach has not set adShareTracker.
        Objects.requireNonNull(shareHelper);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, ad.url);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, ad.title);
        Intent chooserIntent;
        if (apiLevelChecker.isLollipopMr1OrLater()) {
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // the receiver is told which target was chosen
            Intent receiverIntent = new Intent(context, ShareAdIntentReceiver.class);
            receiverIntent.putExtra("advert", ad.id);
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras, so the receiver gets the id from the latest click.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, receiverIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
            chooserIntent = Intent.createChooser(shareIntent, ad.title, broadcast.getIntentSender());
        } else {
            tracker.trackAdShare(ad, "others");
            chooserIntent = Intent.createChooser(shareIntent, ad.title);
        }
        // The chooser is started from the fragment before the sheet is dismissed.
        dialog.startActivity(chooserIntent);
        dialog.dismiss();
    }
}
