/*
 * Chooses marker icons for Ad pins and clusters on a Google Map through the maps-utils
 * DefaultClusterRenderer hooks. A single ad whose map_show_detailed is true shows the detailed
 * view on a transparent background; any other single ad shows a circle labelled 1. A cluster shows
 * a circle labelled with its size. The constructor sets up IconGenerator instances that draw these
 * icons, and the results are cached: single-ad icons in fields, cluster icons by size in
 * countIconCache, which refreshMarkerIcon shares with onBeforeClusterRendered. Ads are grouped
 * only while a filter is set and a cluster holds more than one ad.
 */
package app.map.cluster.renderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;
import com.google.maps.android.ui.SquareTextView;

import app.map.cluster.item.ClusterFilter;
import app.map.cluster.item.ClusterableItem;

import ua.otodom.R;

/**
 * Cluster renderer for {@link Ad} markers
 */
public class AdClusterRenderer extends DefaultClusterRenderer<Ad> implements ClusterableItem<Ad> {

    public Context context;
    public View detailedView;
    public View countView;

    public BitmapDescriptor detailedIcon;
    public BitmapDescriptor countIcon;

    public BitmapDescriptor selectedDetailedIcon;
    public BitmapDescriptor selectedCountIcon;

    /**
     * Keyed by cluster size; each entry is drawn once and then reused by both
     * onBeforeClusterRendered and refreshMarkerIcon.
     */
    public SparseArray<BitmapDescriptor> countIconCache = new SparseArray<>();
    public SparseArray<BitmapDescriptor> selectedIconCache = new SparseArray<>();

    public ClusterFilter filter;

    public final IconGenerator detailedIconGenerator;
    public final IconGenerator countIconGenerator;
    public final IconGenerator selectedIconGenerator;
    public final IconGenerator selectedCountIconGenerator;

    /**
     * Screen density used to turn dp into pixels, e.g. 2.0 makes the 3 dp outline 6 px and the 12
     * dp padding 24 px.
     */
    public final float density;

    public ShapeDrawable circleDrawable;
    public ShapeDrawable selectedCircleDrawable;

    /**
     * Fill colour of cluster circles; 0 means unset and selects the built-in green when an icon is
     * drawn.
     */
    public int primaryColor = 0;
    /**
     * The selected markers' colour; not read by the code in this class.
     */
    public int secondaryColor = 0;

    public AdClusterRenderer(Context context, GoogleMap map, ClusterManager<Ad>
            clusterManager, ClusterFilter filter,
                             View detailedView, View countView) {
        super(context, map, clusterManager);

        this.detailedView = detailedView;
        this.countView = countView;
        this.context = context;
        this.filter = filter;
        // Density is set before makeClusterTextView and makeClusterBackground are called below,
        // because both read it to size padding and outline.
        this.density = context.getResources().getDisplayMetrics().density;

        this.detailedIconGenerator = new IconGenerator(context);
        this.countIconGenerator = new IconGenerator(context);
        this.selectedIconGenerator = new IconGenerator(context);
        this.selectedCountIconGenerator = new IconGenerator(context);


        // Single detailed ads show the supplied view without any circle behind it.
        detailedIconGenerator.setBackground(context.getDrawable(android.R.color.transparent));
        detailedIconGenerator.setContentView(detailedView);

        // Count icons are a square text view on a white-ringed circle whose fill is
        // circleDrawable, so recolouring that drawable's paint changes icons drawn afterwards.
        countIconGenerator.setContentView(makeClusterTextView(context));
        countIconGenerator.setTextAppearance(R.style.ClusterIcon_TextAppearance);

        this.circleDrawable = new ShapeDrawable(new OvalShape());
        LayerDrawable background = makeClusterBackground(circleDrawable);
        countIconGenerator.setBackground(background);


        // The selected generators repeat the same setup, using countView and
        // selectedCircleDrawable instead.
        selectedIconGenerator.setBackground(context.getDrawable(android.R.color.transparent));
        selectedIconGenerator.setContentView(countView);

        selectedCountIconGenerator.setContentView(makeClusterTextView(context));
        selectedCountIconGenerator.setTextAppearance(R.style.ClusterIcon_TextAppearance);

        this.selectedCircleDrawable = new ShapeDrawable(new OvalShape());
        LayerDrawable selectedBackground = makeClusterBackground(selectedCircleDrawable);
        selectedCountIconGenerator.setBackground(selectedBackground);
    }

    @Override
    public void onBeforeClusterItemRendered(Ad ad, MarkerOptions markerOptions) {
        BitmapDescriptor adIcon;
        // The null check comes first because comparing a null Boolean to true unboxes it and
        // throws; null and false both fall back to the count icon.
        if (ad.map_show_detailed != null && ad.map_show_detailed == true) {
            if (detailedIcon == null) {
                Bitmap adIconBitmap = detailedIconGenerator.makeIcon();
                // Built once on first use and kept in the field, so every detailed ad shares one
                // descriptor; the copy is immutable.
                detailedIcon = BitmapDescriptorFactory.fromBitmap(adIconBitmap.copy(adIconBitmap.getConfig(), false));
                // The cached descriptor is built from a copy, so recycling the bitmap does not
                // affect it.
                adIconBitmap.recycle();
            }

            adIcon = detailedIcon;
        } else {
            if (countIcon == null) {
                // This path leaves circleDrawable's colour as it is, so the circle takes whatever
                // colour its paint holds when this icon is first drawn.
                Bitmap adIconBitmap = countIconGenerator.makeIcon(String.valueOf(1));
                countIcon = BitmapDescriptorFactory.fromBitmap(adIconBitmap.copy(adIconBitmap.getConfig(), false));
                adIconBitmap.recycle();
            }

            adIcon = countIcon;
        }


        markerOptions.icon(adIcon);
    }

    @Override
    public void onBeforeClusterRendered(Cluster<Ad> cluster, MarkerOptions markerOptions) {
        BitmapDescriptor color;
        // Holds the number of ads in the cluster, which is both the label and the cache key: a
        // cluster of 7 is drawn as "7" and stored under 7.
        int radius = cluster.getSize();
        {
            color = countIconCache.get(radius);
            if (color == null) {
                ShapeDrawable circle = this.circleDrawable;
                // The circle's paint is recoloured before drawing because countIconGenerator's
                // background holds this same drawable.
                circle.getPaint().setColor(primaryColor == 0 ? Color.parseColor("#16A954") : primaryColor);

                Bitmap countIconBitmap = countIconGenerator.makeIcon(String.valueOf(radius));
                color = BitmapDescriptorFactory.fromBitmap(countIconBitmap);
                // Each size is drawn once. Changing primaryColor later does not redraw sizes that are
                // already cached.
                countIconCache.put(radius, color);
            }
        }
        markerOptions.icon(color);
    }

    @Override
    public boolean shouldRenderAsCluster(Cluster<Ad> cluster) {
        // only clusters with more than one item are rendered as clusters, and only with a filter set
        if (filter != null) {
            // For example, a one-ad cluster returns false even with a filter set, so its ad is
            // drawn through onBeforeClusterItemRendered.
            boolean showCluster = cluster.getSize() > 1;

            if (showCluster) {
                return true;
            }
        }

        return false;
    }

    /**
     * Circle background with a white outline.
     */
    public final LayerDrawable makeClusterBackground(ShapeDrawable circleDrawable) {
        ShapeDrawable outlineDrawable = new ShapeDrawable(new OvalShape());
        outlineDrawable.getPaint().setColor(Color.WHITE);

        LayerDrawable background = new LayerDrawable(new Drawable[]{outlineDrawable, circleDrawable});
        int strokeWidth = (int) (density * 3);

        // Layer 1 is the coloured circle; insetting it by strokeWidth on every side leaves that
        // width of the white oval showing as a ring, e.g. 9 px at density 3.
        background.setLayerInset(1, strokeWidth, strokeWidth, strokeWidth, strokeWidth);
        return background;
    }

    public final SquareTextView makeClusterTextView(Context context) {
        SquareTextView clusterTextView = new SquareTextView(context);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        clusterTextView.setLayoutParams(layoutParams);
        // IconGenerator writes text into the view with this id, which lets makeIcon(String) put
        // the count into this view.
        clusterTextView.setId(R.id.amu_text);

        int twelveDpi = (int) (12 * density);
        clusterTextView.setPadding(twelveDpi, twelveDpi, twelveDpi, twelveDpi);
        return clusterTextView;
    }


    /**
     * Updates the icon of the given marker.
     */
    public void refreshMarkerIcon(Marker marker) {
        if (marker == null) {
            return;
        }


        // update existing cluster marker icon
        Cluster<Ad> cluster = getCluster(marker);
        // A non-null cluster means the marker stands for a group; otherwise it is treated as a
        // single ad, mirroring the two render hooks.
        if (cluster != null) {
            int radius = cluster.getSize();
            BitmapDescriptor descriptor = countIconCache.get(radius);

            if (descriptor == null) {
                ShapeDrawable circle = circleDrawable;
                circle.getPaint().setColor(primaryColor == 0 ? Color.parseColor("#16A954") : primaryColor);

                Bitmap countIconBitmap = countIconGenerator.makeIcon(String.valueOf(radius));
                // Unlike onBeforeClusterRendered, this path caches an immutable copy and recycles
                // the drawn bitmap.
                descriptor = BitmapDescriptorFactory.fromBitmap(countIconBitmap.copy(countIconBitmap.getConfig(), false));
                countIconCache.put(radius, descriptor);
                countIconBitmap.recycle();
            }

            // An IllegalArgumentException from setIcon is swallowed, so the refresh ends quietly
            // and the caller never sees it.
            try {
                marker.setIcon(descriptor);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        } else {
            // update existing single item marker icon
            Ad item = getClusterItem(marker);
            // An unknown marker yields no item; map_show_detailed then stays null and the count
            // icon is used.
            Boolean map_show_detailed = item != null ? item.map_show_detailed : null;
            BitmapDescriptor adIcon;
            if (map_show_detailed != null && map_show_detailed == true) {
                if (detailedIcon == null) {
                    Bitmap adIconBitmap = detailedIconGenerator.makeIcon();
                    detailedIcon = BitmapDescriptorFactory.fromBitmap(adIconBitmap.copy(adIconBitmap.getConfig(), false));
                    adIconBitmap.recycle();
                }

                adIcon = detailedIcon;
            } else {
                if (countIcon == null) {
                    Bitmap adIconBitmap = countIconGenerator.makeIcon(String.valueOf(1));
                    countIcon = BitmapDescriptorFactory.fromBitmap(adIconBitmap.copy(adIconBitmap.getConfig(), false));
                    adIconBitmap.recycle();
                }

                adIcon = countIcon;
            }

            try {
                marker.setIcon(adIcon);
            } catch (IllegalArgumentException e) {
                // ignored
            }
        }
    }

}
