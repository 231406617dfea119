/*
 * Empty marker interface declaring no methods.
 */
package app.common.marker;

public interface ContentMarker {
}
