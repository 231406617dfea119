/*
 * Holds the collaborators that the navigation drawer rows draw on: the menu model, user session,
 * config, loaders, label resolver, section key and tab opener. They are set once through the
 * constructor and read by the drawer adapter while it binds each row. Its only behaviour,
 * showBadge, reveals an info row's counter text with a count.
 */
package g.c.a.a.drawer.model;

import android.view.View;

import app.animation.AvatarLoader;
import app.customtabs.opener.ChromeTabOpener;
import app.drawer.adapter.InfoViewHolder;
import app.drawer.model.DrawerMenuModel;
import app.image.ImageLoader;
import app.model.search.AppConfig;
import app.screen.ScreenNameResolver;
import app.user.session.UserSessionStore;
import app.util.DeviceTokenHelper;
import app.util.DrawableLoader;

public class DrawerState {
    public DrawerMenuModel items;
    public DeviceTokenHelper settings;
    public AppConfig config;
    public UserSessionStore user;
    public DrawableLoader iconProvider;
    public AvatarLoader priceRenderer;
    public ScreenNameResolver labelFormatter;
    public String sectionKey;
    public ChromeTabOpener tracker;
    public ImageLoader badgeCounter;

    /**
     * Stores each reference exactly as given, with no null checks, so a missing collaborator only
     * fails later when a row that uses it is bound.
     */
    public DrawerState(UserSessionStore user,
                       AppConfig config,
                       String sectionKey,
                       DeviceTokenHelper settings,
                       DrawableLoader iconProvider,
                       ScreenNameResolver labelFormatter,
                       DrawerMenuModel items,
                       ChromeTabOpener tracker,
                       AvatarLoader priceRenderer,
                       ImageLoader badgeCounter) {
        this.user = user;
        this.config = config;
        this.sectionKey = sectionKey;
        this.settings = settings;
        this.iconProvider = iconProvider;
        this.labelFormatter = labelFormatter;
        this.items = items;
        this.priceRenderer = priceRenderer;
        this.tracker = tracker;
        this.badgeCounter = badgeCounter;
    }

    /**
     * Only ever makes the counter visible, and only for a count above zero; a zero or negative
     * count leaves the view as it was. Callers must hide the counter first when reusing a holder,
     * or an old badge stays on screen.
     */
    public void showBadge(int count, InfoViewHolder holder) {
        if (count > 0) {
            holder.counterText.setVisibility(View.VISIBLE);
            holder.counterText.setText(String.valueOf(count));
        }
    }
}
