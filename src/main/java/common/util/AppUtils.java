/*
 * Static helpers shared across screens: null-safe emptiness and equality checks, a conversion from
 * version name to number, tracking keys for a location, type codes for filter rows, resource
 * choices, and Dagger provide methods that each build a new object. Nothing here keeps state, so
 * the methods can be called in any order.
 */
package common.util;

import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import g.c.a.a.search.query.SearchQueryBuilder;

import java.util.Collection;
import java.util.Map;

/**
 * The app's static helpers: emptiness checks and version names.
 */
public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        // Null and "" both count as empty, but a text of only spaces does not.
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean hasItems(Collection<?> collection) {
        // This is an alias of isNotEmpty(Collection), and so are isNotEmptyList for collections
        // and hasText for text; null gives false.
        return isNotEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    /**
     * The platform part of the app's version label, from the SDK level.
     */
    public static String androidVersionName(int sdkInt) {
        // No space is added: 33 gives "Android33".
        return "Android" + sdkInt;
    }

    public static boolean hasText(CharSequence text) {
        return isNotEmpty(text);
    }

    /**
     * The location's administrative ids under the listing's tracking keys; a sphere location or
     * none adds nothing.
     */
    public static void putLocation(Map<String, Object> params, LocationObject location) {
        // A sphere location returns before any key is written.
        if (location == null || location.isSphereId()) {
            return;
        }
        // Each id is offered under its own key, in the order city, district, region, subregion;
        // putIfNotZero decides whether it is written.
        SearchQueryBuilder.putIfNotZero(params, location.getCityId(), "city_id");
        SearchQueryBuilder.putIfNotZero(params, location.getDistrictId(), "district_id");
        SearchQueryBuilder.putIfNotZero(params, location.getRegionId(), "region_id");
        SearchQueryBuilder.putIfNotZero(params, location.getSubRegionId(), "subregion_id");
    }

    /**
     * A version name as one comparable number, three digits a part: "2.21.0" gives 2021000. Parts
     * that are not numbers count as 0, so "" gives 0.
     */
    public static long versionNumber(String version) {
        long number = 0;
        // The dot is escaped because split takes a regex, and trailing empty parts are dropped, so
        // "1.2." splits like "1.2". A null version throws NullPointerException here.
        String[] parts = version.split("\\.");
        for (int i = 0; i < 3; i++) {
            number *= 1000;
            // A part must be one to three digits so that it fits its 1000 slot: "10.1000.3" gives
            // 10000003, and "2.21.0-rc" counts its last part as 0.
            if (i < parts.length && parts[i].matches("\\d{1,3}")) {
                number += Integer.parseInt(parts[i]);
            }
        }
        return number;
    }

    // --- messages: the Dagger provide statics of the drawable, animator and image loaders, and the refresh colours

    public static app.util.DrawableLoader provideDrawableLoader(Object module) {
        // A null module throws NullPointerException; otherwise the module is not read, and each
        // call returns a new loader. The provide methods below follow the same pattern.
        java.util.Objects.requireNonNull(module);
        return new app.util.DrawableLoader();
    }

    public static app.animation.ViewAnimator provideViewAnimator(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.animation.ViewAnimator();
    }

    public static app.image.ImageLoader provideImageLoader(javax.inject.Provider<com.squareup.picasso.Picasso> module) {
        // The Picasso instance is taken from the provider at the time of the call.
        return new app.image.ImageLoader(module.get());
    }

    /** Colour resources of the pull-to-refresh spinner. */
    public static int[] getRefreshColors() {
        // Primary comes first, then accent, in a new array on every call.
        return new int[]{ua.otodom.R.color.colorPrimary, ua.otodom.R.color.colorAccent};
    }

    /**
     * Null-safe equality, as the validators' equals compare their optional values.
     */
    public static boolean stringsEqual(String a, String b) {
        // Two nulls are equal; a null and a value are not.
        return a == null ? b == null : a.equals(b);
    }

    public static boolean integersEqual(Integer a, Integer b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Hash of a text that folds case the same way equalsIgnoreCase compares characters, so texts
     * equal ignoring case hash alike; null gives 0.
     */
    public static int hashIgnoreCase(String text) {
        if (text == null) return 0;
        int h = 0;
        for (int i = 0; i < text.length(); i++) {
            // Upper-casing and then lower-casing each char folds letters that have more than one
            // case form, as equalsIgnoreCase does. "Ab" and "aB" both give 31*97+98 = 3105, and
            // long texts wrap around int.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(text.charAt(i)));
        }
        return h;
    }

    /** The location pickers' Dagger provider: a fetcher for the screen the holder keeps. */
    public static location.request.LocationFetcher provideLocationFetcher(app.di.factories.ClientHolder holder,
            com.google.android.gms.location.FusedLocationProviderClient client) {
        // The fetcher is built from the holder's client field and the fused location client.
        return new location.request.LocationFetcher(holder.client, client);
    }

    // --- home: the Dagger provide statics the home, drawer and saved-search screens call

    public static app.favourite.presenter.FavouriteAdChecker provideFavouriteAdChecker(Object module,
            com.belvibex.verticals.realestate.favourite.model.FavouriteAdRepository repository) {
        java.util.Objects.requireNonNull(module);
        return new app.favourite.presenter.FavouriteAdChecker(repository);
    }

    public static app.format.Formats provideFormats(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.format.Formats();
    }

    public static app.permissions.PermissionHelper providePermissionHelper(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.permissions.PermissionHelper();
    }

    public static app.nav.fragments.FragmentNavigator provideFragmentNavigator(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.nav.fragments.FragmentNavigator();
    }

    public static app.customtabs.opener.ChromeTabOpener provideChromeTabOpener(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.customtabs.opener.ChromeTabOpener();
    }

    public static app.animation.AvatarLoader provideAvatarLoader(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.animation.AvatarLoader();
    }

    public static app.util.KeyboardHelper provideKeyboardHelper(Object module) {
        java.util.Objects.requireNonNull(module);
        return new app.util.KeyboardHelper();
    }

    public static app.notify.dialog.DialogBuilderFactory provideDialogBuilderFactory(Object module) {
        java.util.Objects.requireNonNull(module);
        // The factory gets an ApiLevelChecker that holds the SDK level of the device running the
        // app.
        return new app.notify.dialog.DialogBuilderFactory(new app.device.ApiLevelChecker(android.os.Build.VERSION.SDK_INT));
    }
    // --- search: the filter rows' view type of a parameter type, and keys whose values are text

    /** 1 price, 2 rooms (radio group), 3 checkbox, 4 list or range row, 5 section title; 0 unknown. */
    public static int getTypeCode(String type) {
        switch (type == null ? "" : type.toLowerCase(java.util.Locale.ROOT)) {
            case "price": return 1;
            case "rooms_num": return 2;
            case "checkbox": return 3;
            // All three are drawn as the same kind of row, so they share code 4.
            case "select": case "checkboxes": case "input": return 4;
            case "text_view": return 5;
            default: return 0;
        }
    }

    /** Numeric filter keys are the "filter_float_" ones; the others hold text. */
    public static boolean isTextKey(String key) {
        // A null key counts as text, and the prefix test is case-sensitive: "filter_float_price"
        // is numeric, while "FILTER_FLOAT_price" counts as text.
        return key == null || !key.startsWith("filter_float_");
    }

    // --- detail
    /** String resource of the SMS text sent about an advert (its id fills the text); 0 without a category. */
    public static int toCategoryType(String categoryId) {
        // Only null is checked; every non-null category gives the same resource.
        return categoryId == null ? 0 : ua.otodom.R.string.sms_body_detail;
    }

    /** Title of the sign-in reminder shown when observing an advert of the category. */
    public static int getCategoryTitleRes(String categoryId) {
        return ua.otodom.R.string.observe_title_detail;
    }

    public static boolean isNotEmptyList(Collection<?> collection) {
        return isNotEmpty(collection);
    }
    // --- contact
    /** The contact form's prefilled message (a pattern taking the advert id), the same for every category. */
    public static int getContactSubjectRes(String categoryId) {
        return ua.otodom.R.string.contact_subject;
    }
}
