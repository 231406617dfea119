package app.core.main.modules.search.locations.api;

import app.core.main.modules.search.locations.data.LocationDto;

import j.b.u;

import java.util.List;

import q.g0.f_2;

/**
 * Remote endpoint that returns the full location list.
 */
public interface LocationsApi {
    @f_2("locationsv2/?json=1")
    u<List<LocationDto>> fetchLocations();
}
