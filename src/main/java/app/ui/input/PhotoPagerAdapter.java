/*
 * Pages through a list of image URLs, with one fragment per URL. Each PhotoFragment keeps its URL
 * in its arguments and builds a full-size image with a centered spinner over it. Once its activity
 * exists, it loads the URL through the loader's picasso instance, hiding the spinner and showing
 * the image on success.
 */
package app.ui.input;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import imageview.RemoteImageView;
import imageloading.ImageLoadCallback;

import app.image.ImageLoader;

import java.util.List;

import ua.otodom.R;

public class PhotoPagerAdapter extends FragmentPagerAdapter {

    public List<String> urls;
    public ImageLoader imageLoader;

    public PhotoPagerAdapter(FragmentManager fm, List<String> urls, ImageLoader imageLoader) {
        super(fm);
        this.urls = urls;
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, and
        // it builds a new fragment from that position's URL.
        return PhotoFragment.newInstance(imageLoader, urls.get(position));
    }

    public static class PhotoFragment extends Fragment {

        /**
         * Static, so it is shared by all PhotoFragment instances, and each newInstance call
         * overwrites it.
         */
        public static ImageLoader imageLoader;

        public static PhotoFragment newInstance(ImageLoader imageLoader, String url) {
            PhotoFragment.imageLoader = imageLoader;
            PhotoFragment fragment = new PhotoFragment();
            Bundle args = new Bundle();
            // The URL goes in the arguments bundle, which the framework keeps when it recreates
            // the fragment; onCreate reads it back from there.
            args.putString("url", url);
            fragment.setArguments(args);
            return fragment;
        }

        public String url;
        public RemoteImageView image;
        public ProgressBar progressBar;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.url = getArguments().getString("url");
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Context ctx = requireContext();
            FrameLayout base = new FrameLayout(ctx);
            progressBar = new ProgressBar(ctx);
            // The spinner uses the app's own indeterminate drawable and stays centered at
            // wrap-content size.
            progressBar.setIndeterminateDrawable(ctx.getDrawable(R.drawable.progress_medium_holo));
            FrameLayout.LayoutParams plp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            plp.gravity = Gravity.CENTER;
            progressBar.setLayoutParams(plp);
            image = new RemoteImageView(ctx);
            image.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            base.addView(image);
            // Added after the image, so the spinner draws on top of it.
            base.addView(progressBar);
            return base;
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Loading waits for onActivityCreated and is skipped if the loader, URL or image view
            // is missing.
            if (imageLoader != null && this.url != null && image != null) {
                imageLoader.picasso.load(url).into(image, new ImageLoadCallback() {
                    public void onSuccess() {
                        // Null checks cover a load that finishes after onDestroyView has cleared the
                        // spinner or the view is gone.
                        if (progressBar != null) progressBar.setVisibility(View.GONE);
                        if (image != null) image.setVisibility(View.VISIBLE);
                    }
                });
            }
        }

        @Override
        public void onDestroyView() {
            progressBar = null;
            super.onDestroyView();
        }
    }
}
