/*
 * Returns a Retrofit response's body cast to AdCompactList. A null body comes back as null, and a
 * different body type throws ClassCastException.
 */
package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import retrofit2.Response;

public final class AdCompactListExtractor implements io.reactivex.functions.Function {
    public static final AdCompactListExtractor INSTANCE = new AdCompactListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (AdCompactList) ((Response) obj).body();
    }
}
