/*
 * Holds the stores LoginSuccessHandler fills after a successful login: the user session, the
 * unread-answers counter, favourites and the saved-search count. The handler reaches them through
 * LoginFragment's loginInteractor.
 */
package app.account.registration.presenter;

import app.favourite.presenter.FavouriteAdChecker;
import app.map.SearchCountStore;
import app.messages.counters.MessagesManager;
import app.user.session.UserSessionStore;

public class LoginSuccessDependencies {
    /**
     * Its unreadCount is set from noOfUnreadAnswers only when the login response carries account
     * counters.
     */
    public final MessagesManager answersCounter;
    public final FavouriteAdChecker favouritesManager;
    public final SearchCountStore searchCounter;
    public final UserSessionStore userProfile;

    public LoginSuccessDependencies(UserSessionStore userSessionStore, MessagesManager messagesManager, FavouriteAdChecker favouriteAdChecker, SearchCountStore searchCountStore) {
        this.userProfile = userSessionStore;
        this.answersCounter = messagesManager;
        this.favouritesManager = favouriteAdChecker;
        this.searchCounter = searchCountStore;
    }
}
