package app.sort.presenter.view;

/**
 * The screen the sort and filter menu items act on; SearchMenuController holds it while the
 * screen is shown.
 */
public interface SortCallback {
}
