/*
 * A mutable holder of three views, each null until its setter runs. It only stores references and
 * never touches the views, so callers must set all three before reading them.
 */
package com.belvibex.verticals.realestate.advert.agency.model.data;

import android.widget.RelativeLayout;
import android.widget.TextView;

/** Name, address and their container on the agency card. */
public class AgencyInfo {

    private TextView name;
    private TextView address;
    private RelativeLayout container;

    public TextView getName() {
        return name;
    }

    public void setName(TextView name) {
        this.name = name;
    }

    public TextView getAddress() {
        return address;
    }

    public void setAddress(TextView address) {
        this.address = address;
    }

    public RelativeLayout getContainer() {
        return container;
    }

    public void setContainer(RelativeLayout container) {
        this.container = container;
    }
}
