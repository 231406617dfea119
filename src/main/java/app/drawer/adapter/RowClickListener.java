/*
 * Click listener that forwards the position captured at bind time to
 * NavigationDrawerController.selectItem. Taps on the already-selected row therefore skip
 * navigation.
 */
package app.drawer.adapter;

import android.view.View;

import app.drawer.controller.NavigationDrawerController;

public final class RowClickListener implements View.OnClickListener {
    public final NavigationDrawerController controller;
    public final int position;

    @Override
    public final void onClick(View view) {
        controller.selectItem(position);
    }

    public RowClickListener(NavigationDrawerController navigationDrawerController, int position) {
        this.controller = navigationDrawerController;
        this.position = position;
    }
}
