/*
 * Configures an AppCompat activity's support action bar. setupToolbar installs a toolbar view as
 * the action bar, with the up arrow on and the title hidden. updateTitle then picks one of three
 * looks based on the title text. Each look goes through applyToolbarStyle, which sets the bar
 * color and shows or hides the background image and logo views together.
 */
package app.toolbar;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import common.util.AppUtils;

import ua.otodom.R;

public class ToolbarHelper {

    public void updateTitle(AppCompatActivity host, CharSequence title) {
        // A null host or a missing action bar leaves the toolbar unchanged.
        if (host != null) {
            ActionBar supportActionBar = host.getSupportActionBar();
            if (supportActionBar != null) {
                // For the home or login title, the title text is hidden, the bar is transparent,
                // and the background image and logo are shown.
                if (AppUtils.isNotEmpty(title) && (title.equals(host.getString(R.string.menu_home)) || title.equals("login"))) {
                    supportActionBar.setDisplayShowTitleEnabled(false);
                    applyToolbarStyle(host, supportActionBar, R.color.transparent, View.VISIBLE);
                } else if (!AppUtils.isEmpty(title) && !title.equals(host.getString(R.string.app_name))) {
                    supportActionBar.setTitle(title);
                    supportActionBar.setDisplayShowTitleEnabled(true);
                    applyToolbarStyle(host, supportActionBar, R.color.real_estate_toolbar_color, View.GONE);
                } else {
                    supportActionBar.setDisplayShowTitleEnabled(false);
                    supportActionBar.setDisplayShowHomeEnabled(false);
                    applyToolbarStyle(host, supportActionBar, R.color.real_estate_toolbar_color, View.GONE);
                }
            }
        }
    }

    public void setupToolbar(AppCompatActivity host, int toolbarViewId) {
        // If the view under this id is not a Toolbar, the cast throws. The bar is read back
        // afterwards so the flags apply to the newly installed one.
        host.setSupportActionBar((Toolbar) host.findViewById(toolbarViewId));
        ActionBar supportActionBar = host.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(false);
            supportActionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public void applyToolbarStyle(AppCompatActivity host, ActionBar supportActionBar, int colorRes, int visibility) {
        supportActionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(host, colorRes)));
        ImageView backgroundImage = (ImageView) host.findViewById(R.id.background_image);
        View logoImage = host.findViewById(R.id.toolbar_image_logo);

        // Either view may be absent from the current layout, so each one is changed only when it
        // is found.
        if (backgroundImage != null) {
            backgroundImage.setVisibility(visibility);
        }
        if (logoImage != null) {
            logoImage.setVisibility(visibility);
        }
    }

}
