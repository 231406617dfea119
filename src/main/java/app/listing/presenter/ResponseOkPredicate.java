/*
 * Stateless shared predicate that passes any non-null value and throws for null, so an RxJava
 * chain using it signals an error instead of dropping the item.
 */
package app.listing.presenter;

public final class ResponseOkPredicate implements io.reactivex.functions.Predicate {
    public static final ResponseOkPredicate INSTANCE = new ResponseOkPredicate();

    @Override
    public final boolean test(Object p1) throws Exception {
        if (p1 == null) {
            throw new Exception("Request was not OK");
        }
        return true;
    }
}
