/*
 * Launches a Google App Invite flow for one advert from the invite bottom sheet. On click it
 * builds the sheet's GoogleApiClient if there is none, fills an invitation intent from string
 * resources and the advert's URL and first photo, and starts it for a result. It then records the
 * share and dismisses the sheet.
 */
package app.advert.invite;

import android.net.Uri;
import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;
import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.api.GoogleApiClient;

import g.c.a.a.app.ui.dialog.ApiClientHolder;
import g.c.a.a.app.ui.dialog.ConnectionFailureListener;

import ua.otodom.R;

public final class GoogleInviteClickListener implements View.OnClickListener {

    public final InviteBottomSheetDialog dialog;
    public final Ad ad;

    public GoogleInviteClickListener(InviteBottomSheetDialog dialog, Ad ad) {
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override public final void onClick(View view) {
        ApiClientHolder googleHelper = dialog.googleHelper;
        androidx.fragment.app.FragmentActivity activity = dialog.requireActivity();
        // The client is stored in the sheet's ApiClientHolder, so later clicks on the same sheet
        // reuse it. enableAutoManage ties its connection to the activity's lifecycle and sends
        // connection failures to ConnectionFailureListener.
        if (googleHelper.apiClient == null) {
            googleHelper.apiClient = new GoogleApiClient.Builder(activity).addApi(AppInvite.API)
                    .enableAutoManage(activity, new ConnectionFailureListener(googleHelper)).build();
        }
        // The advert URL becomes the deep link that the invitation carries.
        AppInviteInvitation.IntentBuilder builder = new AppInviteInvitation.IntentBuilder(activity.getString(R.string.app_invite_google_title_ad))
                .setMessage(activity.getString(R.string.app_invite_google_message_ad)).setDeepLink(Uri.parse(ad.url))
                .setCallToActionText(activity.getString(R.string.app_invite_google_email_button_ad));
        // A custom image is set only when the advert has photos, using the first image at the
        // NORMAL_644 size.
        if (ad.photos.hasPhotos()) {
            builder.setCustomImage(Uri.parse(ad.photos.getFirstImage(PhotoSize.NORMAL_644)));
        }
        // The intent is started from the activity, not the fragment, so the result arrives in the
        // activity's onActivityResult; 99 equals InviteBottomSheetDialog.REQUEST_CODE.
        activity.startActivityForResult(builder.build(), 99);
        // The "google" share is recorded as soon as the invite screen is launched, whatever the
        // user then does there.
        dialog.shareTracker.trackAdShare(ad, "google");
        dialog.dismiss();
    }
}
