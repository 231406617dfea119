/*
 * Turns a user id into a URL, or returns null when none can be built.
 */
package app.gdpr.url;

public interface UrlProvider {
    String buildUrl(String str);
}
