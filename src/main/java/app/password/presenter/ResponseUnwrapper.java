package app.password.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import q.y;

public final class ResponseUnwrapper implements j.b.c0.d {

    public static final ResponseUnwrapper INSTANCE = new ResponseUnwrapper();

    @Override
    public final Object apply(Object value) throws Exception {
        // A response counts as usable only when its success check passes; otherwise the stream
        // fails.
        y response = (y) value;
        final BaseResponseWithErrors result = (BaseResponseWithErrors) response.b;
        if (response.a()) {
            return result;
        }

        // The thrown exception carries no message, so the error consumer shows only the default
        // error text.
        throw new Exception();
    }
}
