/*
 * Click listener for a drawer row that passes a menu position to
 * NavigationDrawerController.selectItem. When the row is flagged as the settings item, the
 * captured position is ignored and 7 is sent, which selectItem routes to settings or login.
 */
package app.drawer.adapter;

import android.view.View;

import app.drawer.controller.NavigationDrawerController;

public final class DrawerItemClickListener implements View.OnClickListener {
    public final boolean settingsItem;
    public final NavigationDrawerController controller;
    public final int position;

    @Override
    public final void onClick(View view) {
        boolean isSettingsItem = settingsItem;
        NavigationDrawerController navigationDrawerController = controller;
        int itemPosition = position;
        if (isSettingsItem) {
            navigationDrawerController.selectItem(7);
        } else {
            navigationDrawerController.selectItem(itemPosition);
        }
    }

    public DrawerItemClickListener(boolean settingsItem, NavigationDrawerController navigationDrawerController, int position) {
        this.settingsItem = settingsItem;
        this.controller = navigationDrawerController;
        this.position = position;
    }
}
