package app.di.factories;

/**
 * Module of DigestProvider; it declares no state.
 */
public class HashingModule {
}
