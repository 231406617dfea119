package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import j.b.c0.d;

import q.y;

/**
 * Used by the third-party save; it throws on an unsuccessful response so the error consumer takes
 * over.
 */
public final class ResponseUnwrapper implements d<y<BaseResponse>, BaseResponse> {

    public static final ResponseUnwrapper instance = new ResponseUnwrapper();

    @Override
    public final BaseResponse apply(y<BaseResponse> response) throws Exception {
        if (response.a()) {
            return response.b;
        } else {
            throw new Exception();
        }
    }
}
