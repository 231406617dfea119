/*
 * Keeps an ad's photo URLs in four parallel lists, one per PhotoSize, so index i in each list
 * names the same picture. Jackson fills them from the "photos" JSON array through setImages, which
 * decodes each element with ImageSourceDeserializer. The object also moves between Android
 * components as a Parcelable. Getters hand out copies, and counts and emptiness checks read only
 * the normal-size list, relying on the lists staying the same length.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.belvibex.verticals.images.jackson.databind.advert.AdvertImage;
import com.belvibex.verticals.images.jackson.databind.advert.InvalidAdvertImage;
import com.belvibex.verticals.realestate.advert.detail.model.helper.ImageSourceDeserializer;

import java.util.ArrayList;
import java.util.List;

/**
 * Extra JSON fields are skipped, so only "photos" is bound.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdPhotos implements Parcelable {

    public static final Creator<AdPhotos> CREATOR = new Creator<AdPhotos>() {
        @Override
        public AdPhotos createFromParcel(final Parcel source) {
            return new AdPhotos(source);
        }

        @Override
        public AdPhotos[] newArray(final int size) {
            return new AdPhotos[size];
        }
    };

    /**
     * Normal, tiny, small and large URLs are appended together in setImages, which keeps all four
     * lists the same length.
     */
    private List<String> normalImages;
    private List<String> tinyImages;
    private List<String> smallImages;
    private List<String> largeImages;

    public AdPhotos() {
        normalImages = new ArrayList<>();
        tinyImages = new ArrayList<>();
        smallImages = new ArrayList<>();
        largeImages = new ArrayList<>();
    }

    /**
     * @param size Size of images to fetch
     * @return Url de la primera imagen
     */
    public String getFirstImage(PhotoSize size) {
        // Only the normal list is checked, because the four lists grow together; an empty set
        // returns null instead of throwing on get(0).
        if (normalImages.size() < 1) {
            return null;
        }
        
        switch (size){
            case TINY_94:
                return tinyImages.get(0);
            case SMALL_261:
                return smallImages.get(0);
            case NORMAL_644:
                return normalImages.get(0);
            case LARGE_1000:
                return largeImages.get(0);
            default:
                return normalImages.get(0);
        }
    }

    public List<String> getLargeImages() {
        // Returns a copy, so callers cannot change the stored list.
        return new ArrayList<>(largeImages);
    }

    /**
     * Imagenes
     */
    public List<String> getNormalImages() {
        return new ArrayList<>(normalImages);
    }

    public List<String> getPhotos(PhotoSize size) {
        // NORMAL_644 shares the default branch, so any unlisted size falls back to the normal
        // URLs.
        switch (size) {
            case TINY_94:
                return new ArrayList<>(tinyImages);
            case SMALL_261:
                return new ArrayList<>(smallImages);
            case NORMAL_644:
            default:
                return new ArrayList<>(normalImages);
            case LARGE_1000:
                return new ArrayList<>(largeImages);
        }
    }

    /**
     * Counts the normal list, which matches every size list because setImages appends to all four
     * at once.
     */
    public int getPhotosCount() {
        return normalImages.size();
    }

    public List<String> getSmallImages() {
        return new ArrayList<>(smallImages);
    }

    public List<String> getTinyImages() {
        return new ArrayList<>(tinyImages);
    }

    public boolean hasPhotos() {
        return normalImages.size() > 0;
    }

    @JsonProperty("photos")
    @JsonDeserialize(contentUsing = ImageSourceDeserializer.class)
    public void setImages(List<AdvertImage> images) {
        // Null and InvalidAdvertImage entries are dropped before anything is appended, so one bad
        // element never leaves the lists out of step. New URLs are added after any already stored,
        // so a second call accumulates and does not replace.
        if (images != null) {
            for (AdvertImage image : images) {
                if (image != null && !(image instanceof InvalidAdvertImage)) {
                    normalImages.add(image.getUrl(PhotoSize.NORMAL_644));
                    tinyImages.add(image.getUrl(PhotoSize.TINY_94));
                    smallImages.add(image.getUrl(PhotoSize.SMALL_261));
                    largeImages.add(image.getUrl(PhotoSize.LARGE_1000));
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order (normal, tiny, small, large) must match the read order in the Parcel
        // constructor.
        dest.writeStringList(normalImages);
        dest.writeStringList(tinyImages);
        dest.writeStringList(smallImages);
        dest.writeStringList(largeImages);
    }

    /**
     * Rebuilds the four lists in the same order writeToParcel wrote them; with a null Parcel,
     * every list is left null.
     */
    public AdPhotos(Parcel in) {
        if (in != null) {
            this.normalImages = in.createStringArrayList();
            this.tinyImages = in.createStringArrayList();
            this.smallImages = in.createStringArrayList();
            this.largeImages = in.createStringArrayList();
        } else {
            this.normalImages = null;
            this.tinyImages = null;
            this.smallImages = null;
            this.largeImages = null;
        }
    }

}
