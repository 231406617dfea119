/*
 * Keeps a LocationsApi reference in a public, mutable field.
 */
package app.core.main.modules.search.locations.api;

public class LocationsApiHolder {
    public LocationsApi api;
    public LocationsApiHolder(LocationsApi locationsApi) {
        api = locationsApi;
    }
}
