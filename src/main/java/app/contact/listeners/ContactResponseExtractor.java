package app.contact.listeners;

import com.belvibex.verticals.realestate.contact.model.ContactResponse;

import q.y;

/**
 * Shared stateless instance that returns the response body cast to ContactResponse.
 */
public final class ContactResponseExtractor implements j.b.c0.d {
    public static final ContactResponseExtractor INSTANCE = new ContactResponseExtractor();

    @Override
    public final Object apply(Object value) {
        y response = (y) value;
        return (ContactResponse) response.b;
    }
}
