/*
 * Contract for five page callbacks, carrying a position, a state or nothing.
 */
package app.gallery.model;

public interface PageChangeListener {

    void onPageVisible(int position);

    void onPageStateChanged(int state);

    void onPageRequested(int position);

    void onPageScrolled(int position);

    void onPageReset();
}
