/*
 * A checked exception with no extra state; its only constructor passes the message on, without a
 * cause.
 */
package com.belvibex.verticals.realestate.account.generic.exception;

/**
 * An account form error; the message is the text shown to the user.
 */
public class RulesMessageException extends Exception {
    public RulesMessageException(String message) {
        super(message);
    }
}
