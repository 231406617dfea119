/*
 * Returns a Retrofit response's body cast to BaseResponse. A null body passes through as null, and
 * a different type throws ClassCastException.
 */
package app.savedsearch.mapping;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import retrofit2.Response;

public final class BaseResponseExtractor implements io.reactivex.functions.Function {
    public static final BaseResponseExtractor INSTANCE = new BaseResponseExtractor();

    @Override
    public final Object apply(Object obj) {
        return (BaseResponse) ((Response) obj).body();
    }
}
