/*
 * Stateless map step, shared through INSTANCE, that returns a Retrofit response body as a
 * ContactResponse. A null body, which Retrofit gives for non-2xx replies, makes RxJava's map fail.
 */
package app.contact.listeners;

import com.belvibex.verticals.realestate.contact.model.ContactResponse;

import retrofit2.Response;

public final class ContactResponseExtractor implements io.reactivex.functions.Function {
    public static final ContactResponseExtractor INSTANCE = new ContactResponseExtractor();

    @Override
    public final Object apply(Object value) {
        Response response = (Response) value;
        return (ContactResponse) response.body();
    }
}
