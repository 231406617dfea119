/*
 * Unwraps a Response for the third-party save stream: a 2xx status returns the body, and any other
 * status throws a plain Exception that goes to the error consumer.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class ResponseUnwrapper implements Function<Response<BaseResponse>, BaseResponse> {

    public static final ResponseUnwrapper instance = new ResponseUnwrapper();

    @Override
    public final BaseResponse apply(Response<BaseResponse> response) throws Exception {
        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new Exception();
        }
    }
}
