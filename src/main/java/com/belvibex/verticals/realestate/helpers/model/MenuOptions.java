/*
 * Carries four menu flags, built through Builder and sent to screens as a Parcel. The constructor
 * copies the builder's flags into final fields, so an instance never changes after it is made.
 * writeToParcel writes the flags as 1 or 0 in the order sort, filter, save search, delete, and
 * CREATOR reads them back through a new Builder in that same order.
 */
package com.belvibex.verticals.realestate.helpers.model;

import android.os.Parcel;
import android.os.Parcelable;

/** Which options-menu items a listing screen shows; passed to it as the "extra-menu-options" argument. */
public class MenuOptions implements Parcelable {
    public static final Creator<MenuOptions> CREATOR = new Creator<MenuOptions>() {
        @Override
        public MenuOptions createFromParcel(Parcel in) {
            // Each readInt is consumed as its setter is called, left to right, so the flags land
            // in write order. Reordering either side would swap flags.
            return new Builder().hasSortMenu(in.readInt() == 1).hasFilterMenu(in.readInt() == 1)
                    .hasSaveSearchMenu(in.readInt() == 1).hasDeleteMenu(in.readInt() == 1).build();
        }

        @Override
        public MenuOptions[] newArray(int size) {
            return new MenuOptions[size];
        }
    };

    private final boolean sortMenu;
    private final boolean filterMenu;
    private final boolean saveSearchMenu;
    private final boolean deleteMenu;

    /**
     * Private, so instances come only from Builder.build, which CREATOR also uses.
     */
    private MenuOptions(Builder builder) {
        sortMenu = builder.sortMenu;
        filterMenu = builder.filterMenu;
        saveSearchMenu = builder.saveSearchMenu;
        deleteMenu = builder.deleteMenu;
    }

    public boolean hasSortMenu() {
        return sortMenu;
    }

    public boolean hasFilterMenu() {
        return filterMenu;
    }

    public boolean hasSaveSearchMenu() {
        return saveSearchMenu;
    }

    public boolean hasDeleteMenu() {
        return deleteMenu;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(sortMenu ? 1 : 0);
        dest.writeInt(filterMenu ? 1 : 0);
        dest.writeInt(saveSearchMenu ? 1 : 0);
        dest.writeInt(deleteMenu ? 1 : 0);
    }

    public static class Builder {
        /**
         * Sort and filter default to on, and save search and delete to off, so new
         * Builder().build() shows only the sort and filter items.
         */
        private boolean sortMenu = true;
        private boolean filterMenu = true;
        private boolean saveSearchMenu;
        private boolean deleteMenu;

        public Builder hasSortMenu(boolean value) {
            sortMenu = value;
            return this;
        }

        public Builder hasFilterMenu(boolean value) {
            filterMenu = value;
            return this;
        }

        public Builder hasSaveSearchMenu(boolean value) {
            saveSearchMenu = value;
            return this;
        }

        public Builder hasDeleteMenu(boolean value) {
            deleteMenu = value;
            return this;
        }

        public MenuOptions build() {
            return new MenuOptions(this);
        }
    }
}
