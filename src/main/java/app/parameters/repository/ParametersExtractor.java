/*
 * RxJava function that maps a Retrofit parameters response to its body, returning body() whatever
 * the status; the constructor argument is ignored.
 */
package app.parameters.repository;

import com.belvibex.verticals.realestate.data.parameters.Parameters;

import retrofit2.Response;

public class ParametersExtractor implements io.reactivex.functions.Function<Response<Parameters>, Parameters> {

    public ParametersExtractor(RemoteServiceHolder holder) {
    }

    @Override
    public Parameters apply(Response<Parameters> data) throws Exception {
        return data.body();
    }
}
