/*
 * Holds the drawer menu entries as a list of ListingFilterState.
 */
package app.drawer.model;

import app.screen.ListingFilterState;

import java.util.List;

public class DrawerMenuModel {

    public List<ListingFilterState> entries;
}
