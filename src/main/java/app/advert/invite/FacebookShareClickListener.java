package app.advert.invite;

import android.net.Uri;
import android.view.View;

import com.facebook.FacebookException;
import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import g.c.a.a.app.ui.dialog.SignInHolder;

import java.util.ArrayList;
import java.util.List;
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
        boolean canShow = g.b.k0.c.a.d(g.b.k0.b.f_2.class);
        if (!canShow) {
            g.b.h0.h_2 feature = g.b.k0.c.a.f(g.b.k0.b.f_2.class);
            canShow = feature != null && g.b.f0.a.c(feature);
        }
        if (canShow) {
            // The callback manager is created lazily on first use and then reused for later
            // clicks.
            if (facebookHelper.callbackManager == null) {
                facebookHelper.callbackManager = new g.b.h0.e_2();
            }
            g.b.k0.b.f_2.b contentBuilder = new g.b.k0.b.f_2.b();
            contentBuilder.a = Uri.parse(ad.url);
            g.b.h0.a appCall = null;
            g.b.k0.b.f_2 content = new g.b.k0.b.f_2(contentBuilder, null);
            g.b.k0.c.a shareDialog = new g.b.k0.c.a(activity);
            // The mode handler list is built only once per share dialog; its order sets which
            // handler gets the first chance.
            if (shareDialog.b_4 == null) {
                ArrayList list = new ArrayList<>();
                list.add(shareDialog.new e_2(null));
                list.add(shareDialog.new c_2(null));
                list.add(shareDialog.new g_2(null));
                list.add(shareDialog.new b(null));
                list.add(shareDialog.new f_2(null));
                shareDialog.b_4 = list;
            }
            // the first mode handler that accepts the content creates the call
            for (g.b.h0.j_2.a modeHandler : (List<g.b.h0.j_2.a>) shareDialog.b_4) {
                if (!modeHandler.a(content, true)) {
                    continue;
                }
                try {
                    appCall = modeHandler.b(content);
                } catch (FacebookException e) {
                    appCall = shareDialog.e();
                    g.b.f0.a.n(appCall, e);
                }
                break;
            }
            // When no handler accepted the content, a fallback call carrying the error is started
            // so the failure is still reported through the result path.
            if (appCall == null) {
                appCall = shareDialog.e();
                g.b.f0.a.n(appCall,
                        new FacebookException("Unable to show the provided content via the web or the installed version of the Facebook app. Some dialogs are only supported starting API 14."));
            }
            shareDialog.a_4.startActivityForResult(appCall.b, appCall.c);
            g.b.h0.a.a(appCall);
        }
        // Runs whether or not the share dialog was shown.
        dialog.shareTracker.trackAdShare(ad, "facebook");
        dialog.dismiss();
    }
}
