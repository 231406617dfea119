/*
 * Turns a Retrofit response to a conversation action into its BaseResponse body, or into an
 * exception that the chain sends to its error consumer.
 */
package app.messages.thread.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

/** Unwraps a conversation action's answer; an HTTP error or a body without status ok fails. */
public final class ResponseMapper implements Function<Response<BaseResponse>, BaseResponse> {

    /**
     * Holds no state, so one shared instance serves every chain.
     */
    public static final ResponseMapper INSTANCE = new ResponseMapper();

    @Override
    public BaseResponse apply(Response<BaseResponse> response) throws Exception {
        // A non-2xx status or an empty body fails with HttpException, which carries the response
        // and its status code.
        if (!response.isSuccessful() || response.body() == null) {
            throw new HttpException(response);
        }
        // A 2xx body whose isSucceeded() is false fails with a plain Exception carrying the body's
        // message.
        if (!response.body().isSucceeded()) {
            throw new Exception(response.body().message);
        }
        return response.body();
    }
}
