/*
 * Holds one home tile. The icon, route and label are fixed at construction. Count, selected icon
 * and enabled are set only by the longer constructor; the short one leaves them at 0, 0 and false.
 */
package com.belvibex.verticals.realestate.home.model.data;

/**
 * One tile of the home screen: its icon, the route a tap follows and its label; counter tiles
 * also carry a count and the icon shown while the count is above zero.
 */
public class Option {
    private final int drawable;
    private final String route;
    private final int text;
    private int count;
    private int selectedDrawable;
    private boolean enabled;

    public Option(int drawable, String route, int text) {
        this.drawable = drawable;
        this.route = route;
        this.text = text;
    }

    public Option(int drawable, String route, int text, int count, int selectedDrawable, boolean enabled, int unused) {
        this(drawable, route, text);
        this.count = count;
        this.selectedDrawable = selectedDrawable;
        this.enabled = enabled;
    }

    public int getDrawable() {
        return drawable;
    }

    public String getRoute() {
        return route;
    }

    public int getText() {
        return text;
    }

    public int getCount() {
        return count;
    }

    public int getSelectedDrawable() {
        return selectedDrawable;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
