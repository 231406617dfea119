package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import q.y;

/**
 * Returns the response body as BaseResponse; run only after a validity check.
 */
public final class BaseResponseExtractor implements j.b.c0.d {
    public static final BaseResponseExtractor INSTANCE = new BaseResponseExtractor();

    @Override
    public final Object apply(Object obj) {
        return (BaseResponse) ((y) obj).b;
    }
}
