package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SphereSavedSearchListRepositoryResponse;

import q.y;

/**
 * Pulls the body from a response; run it after SphereResponseValidPredicate so the body is
 * non-null.
 */
public final class SphereSearchListExtractor implements j.b.c0.d {
    public static final SphereSearchListExtractor INSTANCE = new SphereSearchListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SphereSavedSearchListRepositoryResponse) ((y) obj).b;
    }
}
