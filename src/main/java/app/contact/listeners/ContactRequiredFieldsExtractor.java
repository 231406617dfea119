package app.contact.listeners;

import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;

import q.y;

/**
 * Extracts the required fields body from the response.
 */
public final class ContactRequiredFieldsExtractor implements j.b.c0.d {
    /**
     * Stateless, so a single shared instance is used. The body is cast directly and may be null.
     */
    public static final ContactRequiredFieldsExtractor INSTANCE = new ContactRequiredFieldsExtractor();

    @Override
    public final Object apply(Object value) {
        y response = (y) value;
        return (ContactRequiredFieldsResponse) response.b;
    }
}
