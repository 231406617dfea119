package app.animation;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import g.b.h0.d0;
import g.b.h0.f0;
import g.b.h0.h0;
import g.b.k0.a.h_2;
import g.b.m_2;
import g.b.w;

import app.image.ImageLoader;
import app.util.DrawableLoader;

import java.util.Locale;

import ua.otodom.R;

public class AvatarLoader {

    public void scrollToView(NestedScrollView scrollView, final View view) {
        view.requestFocus();
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        // Scrolls only when no part of the view is visible.
        if (!view.getLocalVisibleRect(rect)) {
            Runnable scroller = new ScrollToViewRunnable(scrollView, view);
            // Posted so it runs after the pending layout pass.
            new Handler().post(scroller);
        }
    }

    public void setTextOrFallback(final TextView view, final String text, final String fallback) {
        // Falls back to the current profile's two name parts, then to the given fallback.
        if (h_2.z(text)) {
            view.setText(text);
        } else {
            if (m_2.f() && w.b() != null) {
                view.setText(new StringBuilder().append(w.b().d).append(" ").append(w.b().f));
            } else {
                view.setText(fallback);
            }
        }
    }

    public void loadProfilePicture(final ImageView view, Context context, DrawableLoader drawableLoader, ImageLoader avatarLoader) {
        // A null image loader is not checked and would throw below.
        if (context == null || view == null || drawableLoader == null) {
            return;
        }

        if (!m_2.f() || w.b() == null) {
            view.setImageDrawable(drawableLoader.getDrawable(context, R.drawable.round_avatar));
        } else {
            // Builds the 300x300 profile picture URL of the current user
            w profile = w.b();
            String accessToken;
            if (g.b.a.c()) {
                accessToken = g.b.a.b().g_3;
            } else {
                accessToken = "";
            }
            String userId = profile.c;
            h0.g(userId, "userId");
            // Both sizes are 300, so the zero check never fires and both query parameters are
            // added.
            int width = Math.max(300, 0);
            int height = Math.max(300, 0);
            if (width == 0 && height == 0) {
                throw new IllegalArgumentException("Either width or height must be greater than 0");
            }
            Uri.Builder builder = Uri.parse(d0.b()).buildUpon()
                    .path(String.format(Locale.US, "%s/%s/picture", m_2.c(), userId));
            if (height != 0) {
                builder.appendQueryParameter("height", String.valueOf(height));
            }
            if (width != 0) {
                builder.appendQueryParameter("width", String.valueOf(width));
            }
            builder.appendQueryParameter("migration_overrides", "{october_2012:true}");
            // Without a user token, an app-id|secret token is used when both parts are set;
            // otherwise no token is sent and a default picture comes back.
            if (!f0.A(accessToken)) {
                builder.appendQueryParameter("access_token", accessToken);
            } else {
                h0.h();
                if (!f0.A(m_2.e)) {
                    h0.h();
                    if (!f0.A(m_2.c)) {
                        h0.h();
                        String appId = m_2.c;
                        h0.h();
                        builder.appendQueryParameter("access_token", appId + "|" + m_2.e);
                    } else {
                        Log.d("ImageRequest",
                                "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                    }
                } else {
                    Log.d("ImageRequest",
                            "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                }
            }
            // The round avatar drawable serves as placeholder until the image loads.
            avatarLoader.loadImage(builder.build().toString(), view, new l.a.a.a.a(), drawableLoader.getDrawable(context, R.drawable.round_avatar));
        }
    }
}
