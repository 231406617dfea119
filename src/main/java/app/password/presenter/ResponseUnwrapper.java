/*
 * Maps a Retrofit response to its BaseResponseWithErrors body, and turns a status outside the 2xx
 * range into an error.
 */
package app.password.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import retrofit2.Response;

public final class ResponseUnwrapper implements io.reactivex.functions.Function {

    public static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

    @Override
    public final Object apply(Object value) throws Exception {
        Response response = (Response) value;
        final BaseResponseWithErrors result = (BaseResponseWithErrors) response.body();
        if (response.isSuccessful()) {
            return result;
        }

        // Throwing sends the stream to ErrorConsumer, so any HTTP failure ends in the generic
        // error message rather than field errors.
        throw new Exception();
    }
}
