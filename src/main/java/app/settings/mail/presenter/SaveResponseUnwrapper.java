/*
 * Does the same unwrapping for the plain save stream: a 2xx Response yields its BaseResponse body,
 * and any other status becomes an Exception with no message for PresenterErrorConsumer.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class SaveResponseUnwrapper implements Function<Response<BaseResponse>, BaseResponse> {
    public static final SaveResponseUnwrapper instance = new SaveResponseUnwrapper();

    @Override
    public final BaseResponse apply(Response<BaseResponse> response) throws Exception {
        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new Exception();
        }
    }
}
