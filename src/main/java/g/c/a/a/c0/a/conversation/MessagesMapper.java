package g.c.a.a.c0.a.conversation;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import q.y;

// Unwraps the body of a successful response, fails otherwise
public final class MessagesMapper implements j.b.c0.d {

    public static final MessagesMapper INSTANCE = new MessagesMapper();

    @Override
    public final Object apply(Object obj) throws Exception {
        // The cast is unchecked, so anything other than a y here fails with a ClassCastException.
        y response = (y) obj;
        // Any response that a() rejects is turned into an error, so the error consumer runs
        // instead of the success one.
        if (!response.a()) {
            throw new Exception();
        }
        return (MessagesResponse) response.b;
    }
}
