/*
 * On each click, passes the host's location to its navigator's chooseLocation with level 4.
 */
package app.location.picker.ui;

import android.view.View;

public class SubRegionClickListener implements View.OnClickListener {

    final public SubRegionFragment host;


    public SubRegionClickListener(SubRegionFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View button) {
        host.getNavigator().chooseLocation(host.location, 4);
    }

}
