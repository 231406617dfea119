/*
 * Retrofit interface whose single call fetches the location list as JSON and emits it once as a
 * Single.
 */
package app.core.main.modules.search.locations.api;

import app.core.main.modules.search.locations.data.LocationDto;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.GET;

public interface LocationsApi {
    @GET("locationsv2/?json=1")
    Single<List<LocationDto>> locations();
}
