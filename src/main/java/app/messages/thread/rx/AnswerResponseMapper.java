/*
 * Load-chain step that turns a Retrofit response into its bare body.
 */
package app.messages.thread.rx;

import io.reactivex.functions.Function;
import retrofit2.HttpException;
import retrofit2.Response;

/** Unwraps the body of a successful answer; any other answer fails with its HTTP status. */
public final class AnswerResponseMapper implements Function<Response<?>, Object> {

    public static final AnswerResponseMapper instance = new AnswerResponseMapper();

    @Override
    public Object apply(Response<?> response) {
        // Unlike ResponseMapper, it checks no status flag inside the body: any 2xx response with a
        // non-null body passes.
        if (!response.isSuccessful() || response.body() == null) {
            throw new HttpException(response);
        }
        return response.body();
    }
}
