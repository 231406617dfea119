package app.parameters.repository;

import com.belvibex.verticals.realestate.database.module.data.StartupObject;

import q.y;

public class StartupExtractor implements j.b.c0.d {

    public StartupExtractor(RemoteServiceHolder holder) {
    }

    @Override
    public Object apply(Object data) throws Exception {
        y<StartupObject> response = (y<StartupObject>) data;
        // A response that is not OK turns into an error instead of a null body.
        if (response.a()) {
            return response.b;
        } else {
            throw new Exception("Request was not OK");
        }
    }
}
