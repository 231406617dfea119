/*
 * Callbacks through which the favourite presenters and the observed-state broadcast receiver
 * report results and errors to a screen.
 */
package app.favourite.presenter.view;

public interface FavouriteView {
    void showNotice(String message);

    void showError(String message);

    void showErrorType(int logType);

    void showErrorMessage(String messageType);

    void showDialog(String title, String details);

    void onFavouriteAdded(boolean isAdded, String adId);

    void setAdObserved(String adId, boolean isObserved);
}
