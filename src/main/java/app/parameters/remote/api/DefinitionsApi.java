/*
 * Retrofit interface with two GET calls, for category parameters and startup data; each emits the
 * whole Response, so callers check status and read the body.
 */
package app.parameters.remote.api;

import com.belvibex.verticals.realestate.data.parameters.Parameters;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import io.reactivex.Single;

import retrofit2.http.GET;
import retrofit2.Response;

public interface DefinitionsApi {
    @GET("definitions/categories/parameters/?json=1")
    Single<Response<Parameters>> parameters();

    @GET("definitions/startup/?json=1")
    Single<Response<StartupObject>> getStartup();
}
