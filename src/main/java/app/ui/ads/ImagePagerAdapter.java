package app.ui.ads;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.ui.ads.contract.PagerView;
import app.ui.holder2.PagerRef;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for image view pager
 */
public class ImagePagerAdapter extends PagerAdapter implements PagerView {

    /**
     * This refers to this adapter itself; reloadSecondImage reaches its state through it.
     */
    public PagerRef ref;

    public ClickListener clickListener;

    public Context context;

    public List<String> imageUrls = new ArrayList<>();

    public ImageLoader imageLoader;

    public SparseArray<ImageView> imageViews = new SparseArray<>();

    /**
     * Loading of page 1 is held back in instantiateItem() until reloadSecondImage() is called.
     */
    public boolean deferSecondImage = true; // when set, the image at position 1 is not loaded in instantiateItem() but later by reloadSecondImage()


    /**
     * The click listener when user clicks on the image
     */
    public interface ClickListener {

        /**
         * Callback for handling of the image click
         */
        void onImageClicked();

    }


    public ImagePagerAdapter(Context ctx, List<String> imageUrls, ImageLoader imageLoader) {

        this.context = ctx;

        this.imageUrls = imageUrls;

        this.imageLoader = imageLoader;

        this.ref = new PagerRef(this);

    }

    @Override
    public int getCount() {
        return this.imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = this.imageUrls.get(position);

        if (position != 1 || !deferSecondImage) {
            RequestCreator request =
                    imageLoader.picasso.load(url);
            // Every request shares one tag so loads can be handled as a group.
            request.tag("tag-scroll");
            request.into(imageView, null);
        }


        // The view is kept by position so reloadSecondImage can find page 1; destroyItem() removes it again.
        imageViews.put(position, imageView);

        container.addView(imageView);

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onImageClicked();
                }
            }

        });

        // The tag lets a page be found by position, for example "imageView3".
        imageView.setTag("imageView" + position);

        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        imageViews.remove(position);
        container.removeView((View) object);
    }

    // loads the second image, whose loading was deferred in instantiateItem()
    public void reloadSecondImage() {
        // This counts the views currently alive, not the URLs. Page 1 may still be missing, so the
        // get below can return null.
        if (imageViews.size() >= 2) {
            ImagePagerAdapter adapter = (ImagePagerAdapter) this.ref.pager;
            ImageView imageView = adapter.imageViews.get(1);
            if (imageView != null) {
                adapter.imageLoader.loadWithTag(adapter.imageUrls.get(1), imageView, "tag-scroll");
            }
        }
    }
}
