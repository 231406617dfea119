/*
 * Holds two string lists, hidden and visible, plus a visibility flag, and reads the first two
 * entries of each list with an empty-string fallback. The lists are kept by reference exactly as
 * passed to the constructor or setters.
 */
package com.belvibex.verticals.realestate.advert.common.model.data;

import common.util.AppUtils;

import java.util.List;

/**
 * Holder for methods, which operate on two list with two strings.
 */
public class LogicHolderPojo {

    private List<String> hidden;
    private List<String> visible;
    private boolean visibility;

    public LogicHolderPojo(final List<String> hidden, final List<String> visible, final boolean visibility) {
        this.hidden = hidden;
        this.visible = visible;
        this.visibility = visibility;
    }

    public String getFirstHidden() {
        if (AppUtils.isNotEmpty(hidden)) {
            return hidden.get(0);
        }
        // An empty string, not null, comes back when AppUtils.isNotEmpty rejects the list.
        return "";
    }

    public String getSecondHidden() {
        // The size check covers a one-element list: hidden = ["a"] gives "a" from getFirstHidden
        // but "" here, while ["a","b"] gives "b".
        if (AppUtils.isNotEmpty(hidden) && hidden.size() > 1) {
            return hidden.get(1);
        }
        return "";
    }

    public String getFirstVisible() {
        if (AppUtils.isNotEmpty(visible)) {
            return visible.get(0);
        }
        return "";
    }

    public String getSecondVisible() {
        if (AppUtils.isNotEmpty(visible) && visible.size() > 1) {
            return visible.get(1);
        }
        return "";
    }

    public boolean isVisibility() {
        return visibility;
    }

    public void setHidden(final List<String> hidden) {
        this.hidden = hidden;
    }

    public void setVisibility(final boolean visibility) {
        this.visibility = visibility;
    }

    public void setVisible(final List<String> visible) {
        this.visible = visible;
    }
}
