/*
 * Helpers for a profile screen: scrolling a view into sight, filling a text view with given text
 * or the signed-in Facebook user's name, and loading that user's circular Graph API profile
 * picture through the app's image loader. The methods share no state. Each one reads the current
 * Facebook Profile and AccessToken directly. When the SDK is not initialized or no profile exists,
 * they fall back to the given text or the round avatar drawable.
 */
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

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.Profile;
import com.facebook.internal.ServerProtocol;
import com.facebook.internal.Utility;
import com.facebook.internal.Validate;

import common.util.AppUtils;
import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import app.image.ImageLoader;
import app.util.DrawableLoader;

import java.util.Locale;

import ua.otodom.R;

public class AvatarLoader {

    public void scrollToView(NestedScrollView scrollView, final View view) {
        view.requestFocus();
        Rect rect = new Rect();
        scrollView.getHitRect(rect);
        // getLocalVisibleRect overwrites rect with the view's visible part and returns false when
        // none of the view is on screen; only then is a scroll posted, so it runs later on this
        // thread's looper, after pending work such as layout.
        if (!view.getLocalVisibleRect(rect)) {
            Runnable scroller = new ScrollToViewRunnable(scrollView, view);
            new Handler().post(scroller);
        }
    }

    public void setTextOrFallback(final TextView view, final String text, final String fallback) {
        // Given text wins; empty text falls to the current profile's "First Last" name, and to
        // fallback only when the SDK is uninitialized or nobody is signed in.
        if (AppUtils.isNotEmpty(text)) {
            view.setText(text);
        } else {
            if (FacebookSdk.isInitialized() && Profile.getCurrentProfile() != null) {
                view.setText(new StringBuilder().append(Profile.getCurrentProfile().getFirstName()).append(" ").append(Profile.getCurrentProfile().getLastName()));
            } else {
                view.setText(fallback);
            }
        }
    }

    public void loadProfilePicture(final ImageView view, Context context, DrawableLoader drawableLoader, ImageLoader avatarLoader) {
        // Without a context, view or drawable loader nothing can be shown, so the method returns
        // and leaves the view as it is.
        if (context == null || view == null || drawableLoader == null) {
            return;
        }

        // With no SDK or no profile, the static round avatar is shown and no request is made.
        if (!FacebookSdk.isInitialized() || Profile.getCurrentProfile() == null) {
            view.setImageDrawable(drawableLoader.getCompatDrawable(context, R.drawable.round_avatar));
        } else {
            // Builds the 300x300 profile picture URL of the current user
            Profile profile = Profile.getCurrentProfile();
            String accessToken;
            // An active user token is preferred; otherwise the empty string sends the builder to
            // the app token branch below.
            if (AccessToken.isCurrentAccessTokenActive()) {
                accessToken = AccessToken.getCurrentAccessToken().getToken();
            } else {
                accessToken = "";
            }
            String userId = profile.getId();
            // Throws when the profile has no id, since the id is a path segment of the picture
            // URL.
            Validate.notNullOrEmpty(userId, "userId");
            // Both sides resolve to 300, so the request asks for a 300x300 image.
            int width = Math.max(300, 0);
            int height = Math.max(300, 0);
            if (width == 0 && height == 0) {
                throw new IllegalArgumentException("Either width or height must be greater than 0");
            }
            // Example result: <graph base>/<api
            // version>/<userId>/picture?height=300&width=300&migration_overrides=...&access_token=<token>,
            // with parameters in the order they are appended.
            Uri.Builder builder = Uri.parse(ServerProtocol.getGraphUrlBase()).buildUpon()
                    .path(String.format(Locale.US, "%s/%s/picture", FacebookSdk.getGraphApiVersion(), userId));
            if (height != 0) {
                builder.appendQueryParameter("height", String.valueOf(height));
            }
            if (width != 0) {
                builder.appendQueryParameter("width", String.valueOf(width));
            }
            builder.appendQueryParameter("migration_overrides", "{october_2012:true}");
            // Token choice: the user's token if present, else an app token "appId|clientToken"
            // when both parts are set, else no access_token parameter and only a debug log line.
            if (!Utility.isNullOrEmpty(accessToken)) {
                builder.appendQueryParameter("access_token", accessToken);
            } else {
                Validate.sdkInitialized();
                if (!Utility.isNullOrEmpty(FacebookSdk.getClientToken())) {
                    Validate.sdkInitialized();
                    if (!Utility.isNullOrEmpty(FacebookSdk.getApplicationId())) {
                        Validate.sdkInitialized();
                        String appId = FacebookSdk.getApplicationId();
                        Validate.sdkInitialized();
                        builder.appendQueryParameter("access_token", appId + "|" + FacebookSdk.getClientToken());
                    } else {
                        Log.d("ImageRequest",
                                "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                    }
                } else {
                    Log.d("ImageRequest",
                            "Needs access token to fetch profile picture. Without an access token a default silhoutte picture is returned");
                }
            }
            // The round avatar is the placeholder while loading, and CropCircleTransformation
            // crops the fetched picture to a circle.
            avatarLoader.loadWithPlaceholder(builder.build().toString(), view, new CropCircleTransformation(), drawableLoader.getCompatDrawable(context, R.drawable.round_avatar));
        }
    }
}
