package advert.detail.contract;

/**
 * The gallery screen as its module drives it; implemented by AdGalleryActivity.
 */
public interface AdDetailCallbacks {

    void setUpTransitions();

    void showGallery();

    void setupToolbar();

    void closeGallery();
}
