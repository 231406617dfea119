/*
 * Raw-typed RxJava function that unwraps a startup Response, emitting its body on a successful
 * status and failing otherwise; the constructor argument is ignored.
 */
package app.parameters.repository;

import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import retrofit2.Response;

public class StartupExtractor implements io.reactivex.functions.Function {

    public StartupExtractor(RemoteServiceHolder holder) {
    }

    @Override
    public Object apply(Object data) throws Exception {
        // Unchecked cast: the input must be a Response, or a ClassCastException is thrown.
        Response<StartupObject> response = (Response<StartupObject>) data;
        if (response.isSuccessful()) {
            return response.body();
        } else {
            // Inside an Rx operator, this exception reaches subscribers as an onError signal.
            throw new Exception("Request was not OK");
        }
    }
}
