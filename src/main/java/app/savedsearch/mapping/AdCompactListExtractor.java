package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;

import q.y;

/**
 * Returns the body as AdCompactList; use after a predicate so it is non-null.
 */
public final class AdCompactListExtractor implements j.b.c0.d {
    public static final AdCompactListExtractor INSTANCE = new AdCompactListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (AdCompactList) ((y) obj).b;
    }
}
