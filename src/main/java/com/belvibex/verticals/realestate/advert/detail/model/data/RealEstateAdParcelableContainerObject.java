/*
 * Parcelable holder for the detail screen's restorable state: advert id, selected gallery image,
 * deep-link data and phone/SMS abilities. writeToParcel and the Parcel constructor must read and
 * write the same fields in the same order, and CREATOR connects them when the system restores the
 * object. The advert field is set at run time but never written, so after a round trip it is null
 * and only advertId identifies what to load. The setters and getters are plain field access.
 */
package com.belvibex.verticals.realestate.advert.detail.model.data;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-screen state of the advert detail screen, saved across recreation. The loaded advert is
 * not parcelled: after a restore it is loaded again from its id.
 */
public class RealEstateAdParcelableContainerObject implements Parcelable {

    private String advertId;
    /**
     * Not part of the parcel, so it is null after the Parcel constructor runs.
     */
    private Ad advert;
    private int currentSelectedImage;
    private Uri deepLinkUri;
    private boolean isDeepLink;
    private boolean hasSms;
    private boolean systemHasPhone;

    public RealEstateAdParcelableContainerObject() {
    }

    /**
     * Reads string, int, Uri, then three bytes, the same order that writeToParcel uses; if either
     * side changes order, every later field is misread.
     */
    protected RealEstateAdParcelableContainerObject(Parcel in) {
        advertId = in.readString();
        currentSelectedImage = in.readInt();
        // Uses Uri's own class loader so the parcelled Uri can be rebuilt; a null Uri written
        // earlier comes back as null.
        deepLinkUri = in.readParcelable(Uri.class.getClassLoader());
        // Booleans travel as bytes; any non-zero byte reads as true.
        isDeepLink = in.readByte() != 0;
        hasSms = in.readByte() != 0;
        systemHasPhone = in.readByte() != 0;
    }

    /**
     * Required by Parcelable; the system finds it by name to rebuild instances and arrays.
     */
    public static final Creator<RealEstateAdParcelableContainerObject> CREATOR = new Creator<RealEstateAdParcelableContainerObject>() {
        @Override
        public RealEstateAdParcelableContainerObject createFromParcel(Parcel in) {
            return new RealEstateAdParcelableContainerObject(in);
        }

        @Override
        public RealEstateAdParcelableContainerObject[] newArray(int size) {
            return new RealEstateAdParcelableContainerObject[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(advertId);
        dest.writeInt(currentSelectedImage);
        // Writes the class name as well as the Uri, and readParcelable uses it to restore the Uri.
        dest.writeParcelable(deepLinkUri, flags);
        dest.writeByte((byte) (isDeepLink ? 1 : 0));
        dest.writeByte((byte) (hasSms ? 1 : 0));
        dest.writeByte((byte) (systemHasPhone ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are parcelled, so no special content flags are needed.
        return 0;
    }

    public String getAdvertId() { return advertId; }
    public void setAdvertId(String advertId) { this.advertId = advertId; }
    public Ad getAdvert() { return advert; }
    public void setAdvert(Ad advert) { this.advert = advert; }
    public int getCurrentSelectedImage() { return currentSelectedImage; }
    public void setCurrentSelectedImage(int currentSelectedImage) { this.currentSelectedImage = currentSelectedImage; }
    public Uri getDeepLink() { return deepLinkUri; }
    public void setDeepLinkUri(Uri deepLinkUri) { this.deepLinkUri = deepLinkUri; }
    public boolean isDeepLink() { return isDeepLink; }
    public void setIsDeepLink(boolean isDeepLink) { this.isDeepLink = isDeepLink; }
    public boolean isHasSms() { return hasSms; }
    public void setHasSms(boolean hasSms) { this.hasSms = hasSms; }
    public boolean isSystemHasPhone() { return systemHasPhone; }
    public void setSystemHasPhone(boolean systemHasPhone) { this.systemHasPhone = systemHasPhone; }
}
