package app.toolbar;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import f.b.c.i_2;

import g.b.k0.a.h_2;

import ua.otodom.R;

public class ToolbarHelper {

    public void updateTitle(i_2 host, CharSequence title) {
        // A null host or a missing action bar makes this a no-op.
        if (host != null) {
            f.b.c.a supportActionBar = host.U();
            if (supportActionBar != null) {
                // The home and login titles get a transparent bar with the background and logo
                // images shown.
                if (h_2.z(title) && (title.equals(host.getString(R.string.menu_home)) || title.equals("login"))) {
                    supportActionBar.p(false);
                    applyToolbarStyle(host, supportActionBar, R.color.transparent, View.VISIBLE);
                } else if (!h_2.x(title) && !title.equals(host.getString(R.string.app_name))) {
                    supportActionBar.w(title);
                    supportActionBar.p(true);
                    applyToolbarStyle(host, supportActionBar, R.color.real_estate_toolbar_color, View.GONE);
                } else {
                    supportActionBar.p(false);
                    supportActionBar.o(false);
                    applyToolbarStyle(host, supportActionBar, R.color.real_estate_toolbar_color, View.GONE);
                }
            }
        }
    }

    /**
     * Installs the toolbar as the action bar, then sets its initial display flags.
     */
    public void setupToolbar(i_2 host, int toolbarViewId) {
        host.Y((Toolbar) host.findViewById(toolbarViewId));
        f.b.c.a supportActionBar = host.U();
        if (supportActionBar != null) {
            supportActionBar.n(true);
            supportActionBar.o(false);
            supportActionBar.p(false);
        }
    }

    /**
     * The background and logo views are optional in a layout, so null checks keep this usable on
     * screens without them.
     */
    public void applyToolbarStyle(i_2 host, f.b.c.a supportActionBar, int colorRes, int visibility) {
        supportActionBar.l(new ColorDrawable(f.i.c.a.b(host, colorRes)));
        ImageView backgroundImage = (ImageView) host.findViewById(R.id.background_image);
        View logoImage = host.findViewById(R.id.toolbar_image_logo);

        if (backgroundImage != null) {
            backgroundImage.setVisibility(visibility);
        }
        if (logoImage != null) {
            logoImage.setVisibility(visibility);
        }
    }

}
