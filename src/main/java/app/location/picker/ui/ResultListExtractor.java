package app.location.picker.ui;

import java.util.List;

import q.y;

/**
 * Stateless, so one shared instance serves every stream; pulls the list field out of a response.
 */
final public class ResultListExtractor implements j.b.c0.d {
    public static final ResultListExtractor INSTANCE = new ResultListExtractor();

    @Override
    public Object apply(Object response) {
        return (List) ((y) response).b;
    }

}
