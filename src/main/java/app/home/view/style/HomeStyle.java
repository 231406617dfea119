/*
 * Empty class with no state; HomeFragment's homeRouter field has this type.
 */
package app.home.view.style;

public class HomeStyle {

    public HomeStyle() {
    }

}
