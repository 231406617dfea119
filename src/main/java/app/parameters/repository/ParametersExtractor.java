package app.parameters.repository;

import com.belvibex.verticals.realestate.data.parameters.Parameters;

import q.y;

public class ParametersExtractor implements j.b.c0.d {

    public ParametersExtractor(RemoteServiceHolder holder) {
    }

    @Override
    public Object apply(Object data) throws Exception {
        // Returns the response body without checking the status, unlike StartupExtractor.
        return ((y<Parameters>)data).b;
    }
}
