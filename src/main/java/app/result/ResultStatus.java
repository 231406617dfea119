/*
 * Defines an enum with exactly two constants, Success and Error.
 */
package app.result;

public enum ResultStatus {
    Success,
    Error
}
