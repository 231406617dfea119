/*
 * Wraps one TextView, and setText forwards to it. setView must run first, or setText throws a
 * NullPointerException.
 */
package com.belvibex.verticals.realestate.advert.agent.model.data;

import android.widget.TextView;

/** The agent's name on the agent card. */
public class AgentName {

    private TextView view;

    public TextView getView() {
        return view;
    }

    public void setView(TextView view) {
        this.view = view;
    }

    public void setText(String text) {
        view.setText(text);
    }
}
