/*
 * Click listener for a section row; it sends its bound position to
 * NavigationDrawerController.selectItem. That method skips navigation when the position is already
 * selected.
 */
package app.drawer.adapter;

import android.view.View;

import app.drawer.controller.NavigationDrawerController;

public final class SectionClickListener implements View.OnClickListener {
    public final NavigationDrawerController controller;
    public final int position;

    @Override
    public final void onClick(View view) {
        controller.selectItem(position);
    }

    public SectionClickListener(NavigationDrawerController navigationDrawerController, int position) {
        this.controller = navigationDrawerController;
        this.position = position;
    }
}
