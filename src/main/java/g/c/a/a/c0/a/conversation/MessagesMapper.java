/*
 * Both presenter loads use this one shared instance, which keeps no state. Any HTTP response
 * outside the 2xx range becomes an error that goes to the chain's error consumer.
 */
package g.c.a.a.c0.a.conversation;

import io.reactivex.functions.Function;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import retrofit2.Response;

// Unwraps the body of a successful response, fails otherwise
public final class MessagesMapper implements Function {

    public static final MessagesMapper INSTANCE = new MessagesMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        Response response = (Response) obj;
        if (!response.isSuccessful()) {
            throw new Exception();
        }
        return (MessagesResponse) response.body();
    }
}
