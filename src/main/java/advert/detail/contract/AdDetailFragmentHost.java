package advert.detail.contract;

/**
 * Implemented by the advert detail fragment: the observed-state results it relays to its host.
 */
public interface AdDetailFragmentHost {

    void setAdObserved(boolean isObserved, String adId);

    void showObserveError(String message);

    void showObserveErrorCode(int errorCode);

    void onAdObservedResult(String adId, boolean isObserved);

    void displayErrorMessage(String message);

    void displayNotice(String message);

    void displayMessage(String title, String message);
}
