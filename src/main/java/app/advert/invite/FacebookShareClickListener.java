package app.advert.invite;

import android.net.Uri;
import android.view.View;

import com.facebook.CallbackManager;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import g.c.a.a.app.ui.dialog.SignInHolder;

import java.util.Objects;

/**
 * Click handler that opens a link share for the ad, then records the share and closes the invite
 * sheet.
 */
public final class FacebookShareClickListener implements View.OnClickListener {

    public final InviteBottomSheetDialog dialog;
    public final Ad ad;

    public FacebookShareClickListener(InviteBottomSheetDialog dialog, Ad ad) {
        this.dialog = dialog;
        this.ad = ad;
    }

    @Override public final void onClick(View view) {
        SignInHolder facebookHelper = dialog.facebookHelper;
        androidx.fragment.app.FragmentActivity activity = dialog.requireActivity();
        Objects.requireNonNull(facebookHelper);
        // checks whether link content can be shared at all
        boolean canShow = ShareDialog.canShow(ShareLinkContent.class);
        if (canShow) {
            // The callback manager is created lazily on first use and then reused for later
            // clicks.
            if (facebookHelper.callbackManager == null) {
                facebookHelper.callbackManager = CallbackManager.Factory.create();
            }
            ShareLinkContent content = new ShareLinkContent.Builder().setContentUrl(Uri.parse(ad.url)).build();
            // The dialog picks the first mode that can show the content; when none can, it reports
            // the failure through the result path.
            new ShareDialog(activity).show(content);
        }
        // Runs whether or not the share dialog was shown.
        dialog.shareTracker.trackAdShare(ad, "facebook");
        dialog.dismiss();
    }
}
