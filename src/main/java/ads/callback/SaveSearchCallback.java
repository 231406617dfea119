package ads.callback;

/**
 * The screen that a SaveSearchController reports to (the listing fragment).
 */
public interface SaveSearchCallback {
}
