/*
 * Closes the controller's drawer with animation. selectItem posts it with a 125 ms delay after a
 * menu tap; it does nothing while drawerLayout is unset.
 */
package app.drawer.controller;

import androidx.drawerlayout.widget.DrawerLayout;

public class DrawerCloseRunnable implements Runnable {
    public final NavigationDrawerController controller;

    public DrawerCloseRunnable(NavigationDrawerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        NavigationDrawerController controller = this.controller;
        DrawerLayout drawerLayout = controller.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.closeDrawer(controller.drawerView, true);
        }
    }
}
