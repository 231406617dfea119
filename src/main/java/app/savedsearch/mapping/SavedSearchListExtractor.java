package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.savedsearch.repository.model.SavedSearchListRepositoryResponse;

import q.y;

/**
 * Casts the response body to SavedSearchListRepositoryResponse; a body of any other type fails the
 * cast.
 */
public final class SavedSearchListExtractor implements j.b.c0.d {
    public static final SavedSearchListExtractor INSTANCE = new SavedSearchListExtractor();

    @Override
    public final Object apply(Object obj) {
        return (SavedSearchListRepositoryResponse) ((y) obj).b;
    }
}
