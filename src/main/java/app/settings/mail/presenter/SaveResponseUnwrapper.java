package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import j.b.c0.d;

import q.y;

/**
 * Used by the plain save; an unsuccessful response becomes a bare Exception.
 */
public final class SaveResponseUnwrapper implements d<y<BaseResponse>, BaseResponse> {
    public static final SaveResponseUnwrapper instance = new SaveResponseUnwrapper();

    @Override
    public final BaseResponse apply(y<BaseResponse> response) throws Exception {
        if (response.a()) {
            return response.b;
        } else {
            throw new Exception();
        }
    }
}
