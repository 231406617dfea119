/*
 * Marker type with no methods that ImagePagerAdapter implements.
 */
package app.ui.ads.contract;

public interface PagerView {

}
