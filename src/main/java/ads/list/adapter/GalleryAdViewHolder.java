/*
 * Row holder that shows an ad's photos in a swipeable ViewPager with an "n/m" counter, or a single
 * no-photo image when there are none. bind resets the counters and loads the NORMAL_644 URLs into
 * one ImagePagerAdapter kept for the holder's lifetime. It then restores the page saved in
 * ad.galleryPosition. The page listener writes the selected page back into the same Ad, reports
 * page changes to AdTracker and turns pull-to-refresh off while the pager moves. Taps on the
 * background and on gallery images reach the removal listener through ItemClickListener and
 * GalleryCallback.
 */
package ads.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.advert.detail.model.data.PhotoSize;
import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;

import app.image.ImageLoader;
import app.favourite.base.FavouriteListener;
import app.favourite.presenter.FavouriteAdChecker;
import app.list.removal.AdRemovalListener;
import app.listing.tracking.AdTracker;
import app.ui.ads.AdViewHolder;
import app.ui.ads.ImagePagerAdapter;
import app.ui.holder2.PagerRef;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import ua.otodom.R;

public class GalleryAdViewHolder extends AdViewHolder {
    /**
     * The ad last bound; the page listener reads and updates its galleryPosition, so the page is
     * kept per ad even when the holder is recycled.
     */
    public Ad ad;
    public View backgroundView;
    public Context context;
    public TextView currentPhotoText;
    public androidx.viewpager.widget.ViewPager galleryPager;
    public RelativeLayout photoLayout;
    public ImageView photo;
    /**
     * The listener is kept here rather than in the superclass, which receives null;
     * ItemClickListener and GalleryCallback read it.
     */
    public AdRemovalListener itemListener;
    /**
     * Number of photos of the bound ad, 0 when it has none; it is the denominator of the counter.
     */
    public int photoCount = 0;
    /**
     * Zero-based page shown now; the counter displays it plus one, and GalleryCallback passes it
     * on image taps.
     */
    public int currentPosition = 0;
    /**
     * Created once per holder and reused on every bind, which only replaces its imageUrls.
     */
    public final ImagePagerAdapter galleryAdapter;

    public GalleryAdViewHolder(View view, AdRemovalListener adRemovalListener, FavouriteListener favouriteListener, SwipeRefreshLayout swipeRefreshLayout, ImageLoader imageLoader, FavouriteAdChecker favouriteAdChecker, BugTrackInterface bugTrackInterface, AdTracker adTracker) {
        super(view, null, favouriteListener, favouriteAdChecker, bugTrackInterface);
        this.context = view.getContext();
        this.itemListener = adRemovalListener;
        this.backgroundView = view.findViewById(R.id.background_gallery);
        this.galleryPager = (androidx.viewpager.widget.ViewPager) view.findViewById(R.id.galleryPager);
        this.photo = (ImageView) view.findViewById(R.id.photo);
        this.currentPhotoText = (TextView) view.findViewById(R.id.current_photo_text);
        this.photoLayout = (RelativeLayout) view.findViewById(R.id.photo_layout);
        this.backgroundView.setOnClickListener(new ItemClickListener(this));
        // Starts with an empty URL list; bind sets the real URLs whenever the ad has photos.
        this.galleryAdapter = new ImagePagerAdapter(view.getContext(), new ArrayList(), imageLoader);
        this.galleryAdapter.clickListener = new GalleryCallback(this);
        this.galleryPager.addOnPageChangeListener(new androidx.viewpager.widget.ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // offset is the fraction of a page scrolled, so moving more than 0.3 % away from
                // page 0 loads the deferred second image and clears the defer flag.
                if (position == 0 && offset > 0.003d) {
                    GalleryAdViewHolder.this.galleryAdapter.reloadSecondImage();
                    GalleryAdViewHolder.this.galleryAdapter.deferSecondImage = false;
                }
            }

            @Override
            public void onPageSelected(int galleryPosition) {
                // Selecting page 1 also releases the deferred second image, which covers page
                // changes that never pass the scroll check above.
                if (galleryPosition == 1) {
                    GalleryAdViewHolder.this.galleryAdapter.reloadSecondImage();
                    GalleryAdViewHolder.this.galleryAdapter.deferSecondImage = false;
                }
                GalleryAdViewHolder.this.showPhoto(galleryPosition);
                Ad ad = GalleryAdViewHolder.this.ad;
                // Only a real change is reported, e.g. selecting page 2 while galleryPosition is
                // already 2 sends nothing to AdTracker.
                if (ad.galleryPosition != galleryPosition) {
                    adTracker.trackGalleryOpen(ad, galleryPosition, 2);
                }
                // Storing the page on the Ad lets the next bind of the same ad reopen this page.
                GalleryAdViewHolder.this.ad.galleryPosition = galleryPosition;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is ViewPager.SCROLL_STATE_IDLE, so refresh is enabled only while the
                // pager is idle, and a horizontal drag cannot start a vertical refresh.
                swipeRefreshLayout.setEnabled(state == 0);
            }
        });
    }

    @Override
    public void bind(Ad ad, int position) {
        super.bind(ad, position);
        this.ad = ad;
        // Reset before counting so a recycled holder does not keep the previous ad's page or
        // count.
        this.currentPosition = 0;
        this.photoCount = 0;
        // Null photos are treated like an empty gallery, so the else branch shows the placeholder.
        if (ad.photos != null && ad.photos.hasPhotos()) {
            this.photoCount = ad.photos.getPhotosCount();
        }
        if (this.photoCount > 0) {
            ImagePagerAdapter imagePagerAdapter = this.galleryAdapter;
            PagerRef pagerRef = imagePagerAdapter.ref;
            int size = imagePagerAdapter.imageViews.size();
            // Fails fast if the adapter has no PagerRef, before the loop dereferences it.
            Objects.requireNonNull(pagerRef);
            // Cancel pending loads and animations of the recycled gallery images
            for (int index = 0; index < size; index++) {
                // Views are read from the adapter behind the ref, which the cast takes to be an
                // ImagePagerAdapter, while size came from galleryAdapter, so both must hold the
                // same views.
                ImagePagerAdapter pagerAdapter = (ImagePagerAdapter) pagerRef.pager;
                int keyAt = pagerAdapter.imageViews.keyAt(index);
                ImageView imageView = pagerAdapter.imageViews.get(keyAt);
                pagerAdapter.imageLoader.picasso.cancelRequest(imageView);
                imageView.clearAnimation();
            }
            this.galleryAdapter.imageUrls = ad.photos.getPhotos(PhotoSize.NORMAL_644);
            ImagePagerAdapter imagePagerAdapter2 = this.galleryAdapter;
            // Marks the second image as deferred; the page listener clears the flag once page 1 is
            // reached or scrolled toward.
            imagePagerAdapter2.deferSecondImage = true;
            this.galleryPager.setVisibility(View.VISIBLE);
            // Setting the adapter again makes the pager rebuild its pages from the new URL list.
            this.galleryPager.setAdapter(this.galleryAdapter);
            // For example, galleryPosition 3 with 5 photos opens page 3 and the counter then reads
            // 4/5.
            this.galleryPager.setCurrentItem(ad.galleryPosition);
            this.photoLayout.setVisibility(View.VISIBLE);
            // Calls showPhoto with the saved page, so the counter matches the restored page.
            showPhoto(ad.galleryPosition);
            // With photos, the single image view is hidden and both backgrounds are cleared, so
            // nothing shows behind the pager.
            this.photo.setVisibility(View.GONE);
            this.photo.setBackground(null);
            this.backgroundView.setBackgroundResource(0);
        } else {
            // Without photos, the pager and counter layout are hidden and the no-photo drawable
            // becomes the image view's background.
            this.galleryPager.setVisibility(View.GONE);
            this.photoLayout.setVisibility(View.GONE);
            this.photo.setVisibility(View.VISIBLE);
            this.photo.setBackground(this.context.getDrawable(R.drawable.ad_no_photo));
        }
    }

    /**
     * Writes a one-based counter in the default locale, e.g. position 0 with 5 photos shows 1/5,
     * then moves the pager to that page; it is called from both bind and onPageSelected.
     */
    public final void showPhoto(int position) {
        this.currentPosition = position;
        this.currentPhotoText.setText(String.format(Locale.getDefault(), "%d/%d", Integer.valueOf(this.currentPosition + 1), Integer.valueOf(this.photoCount)));
        this.galleryPager.setCurrentItem(this.currentPosition);
    }
}
