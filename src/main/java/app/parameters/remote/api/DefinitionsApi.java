package app.parameters.remote.api;

import com.belvibex.verticals.realestate.data.parameters.Parameters;
import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import j.b.u;

import q.g0.f_2;
import q.y;

/**
 * Retrofit-style endpoints that fetch parameter and startup definitions, each with json=1 in the
 * query.
 */
public interface DefinitionsApi {
    @f_2("definitions/categories/parameters/?json=1")
    u<y<Parameters>> getParameterDefinitions();

    @f_2("definitions/startup/?json=1")
    u<y<StartupObject>> getStartupDefinitions();
}
