/*
 * Stateless map step shared through INSTANCE. Retrofit's body() is null for non-2xx replies, and
 * RxJava's map turns a null result into an error.
 */
package app.contact.listeners;

import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;

import retrofit2.Response;

/**
 * Extracts the required fields body from the response.
 */
public final class ContactRequiredFieldsExtractor implements io.reactivex.functions.Function {
    public static final ContactRequiredFieldsExtractor INSTANCE = new ContactRequiredFieldsExtractor();

    @Override
    public final Object apply(Object value) {
        Response response = (Response) value;
        return (ContactRequiredFieldsResponse) response.body();
    }
}
