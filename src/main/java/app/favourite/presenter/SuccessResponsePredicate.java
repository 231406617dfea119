/*
 * Lets an item through only while the session has a user id. The item itself is never looked at,
 * and the counters presenter passed in is not kept.
 */
package app.favourite.presenter;

import app.user.session.UserSessionStore;

import io.reactivex.functions.Predicate;

public class SuccessResponsePredicate implements Predicate {

    public final UserSessionStore session;

    public SuccessResponsePredicate(FavouriteCountersPresenter counters, UserSessionStore userSessionStore) {
        session = userSessionStore;
    }

    @Override
    public boolean test(Object t) throws Exception
    {
        if (session.hasUserId()) {

            return true;
        }
        return false;

    }
}
