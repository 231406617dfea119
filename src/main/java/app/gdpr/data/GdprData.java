/*
 * Carries the two URLs that the data-management dialog sets as its buttons' tags.
 */
package app.gdpr.data;

public class GdprData {
    public String deleteAccountTag;
    public String requestDataTag;
}
