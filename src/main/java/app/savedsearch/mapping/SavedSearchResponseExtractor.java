package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchRepositoryResponse;

import q.y;

/**
 * Extracts the body as SavedSearchRepositoryResponse; the cast throws on any other body type.
 */
public final class SavedSearchResponseExtractor implements j.b.c0.d {
    public static final SavedSearchResponseExtractor INSTANCE = new SavedSearchResponseExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SavedSearchRepositoryResponse) ((y) obj).b;
    }
}
