package com.belvibex.verticals.realestate.listing.model.repository;

/**
 * An advert answer with no body or no message to tell what failed.
 */
public class UnrecognizedAdvertResponseException extends Exception {
}
