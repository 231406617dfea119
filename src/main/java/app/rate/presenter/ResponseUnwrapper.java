/*
 * Maps a Retrofit Response to its BaseResponse body and turns any non-2xx status into an error.
 */
package app.rate.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class ResponseUnwrapper implements Function {
    /**
     * The class holds no state, so this one shared instance serves every chain.
     */
    public static final app.rate.presenter.ResponseUnwrapper INSTANCE = new app.rate.presenter.ResponseUnwrapper();

    @Override
    public final Object apply(Object it) throws Exception {
        Response response = (Response) it;
        if(!response.isSuccessful()) {

            // A plain Exception carries no status or message, so error handlers see only that the
            // call failed.
            throw new Exception();

        }
        return ((BaseResponse)response.body());
    }
}
