package app.di.factories;

/**
 * No members; the HTTP client factories take it as their module.
 */
public class HttpClientModule {}
