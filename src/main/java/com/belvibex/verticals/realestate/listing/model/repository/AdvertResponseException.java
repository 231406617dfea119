/*
 * A checked exception whose only content is the message passed to its constructor.
 */
package com.belvibex.verticals.realestate.listing.model.repository;

/**
 * An advert answer that failed with the server's message.
 */
public class AdvertResponseException extends Exception {
    public AdvertResponseException(String message) {
        super(message);
    }
}
