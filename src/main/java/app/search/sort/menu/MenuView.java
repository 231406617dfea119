/*
 * Empty marker type for whatever hosts the search menu.
 */
package app.search.sort.menu;

public interface MenuView {

}
