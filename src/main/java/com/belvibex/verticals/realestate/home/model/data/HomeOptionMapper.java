/*
 * Bundles the event bus, home view and five data sources a home screen needs into one object put
 * together through a nested builder. Callers chain the builder's setters and then call build,
 * which copies whatever has been set. Nothing is checked, so any collaborator that was never set
 * stays null. After construction the fields can only be read through the getters.
 */
package com.belvibex.verticals.realestate.home.model.data;

import app.messages.counters.MessagesManager;
import app.favourite.presenter.FavouriteAdChecker;
import app.map.SearchCountStore;
import app.user.session.UserSessionStore;
import app.history.repository.HistoryRepository;
import app.home.view.contract.HomeView;

import org.greenrobot.eventbus.EventBus;

public class HomeOptionMapper {
    /**
     * Every field here is private with no setter; each one is assigned only in the private
     * constructor below.
     */
    private EventBus eventBus;
    private HomeView homeView;
    private FavouriteAdChecker favouriteAdPresenter;
    private SearchCountStore savedSearchManager;
    private UserSessionStore userNameManager;
    private MessagesManager messagesManager;
    private HistoryRepository historyRepository;

    public EventBus getEventBus() {
        return eventBus;
    }

    public FavouriteAdChecker getFavouriteAdPresenter() {
        return favouriteAdPresenter;
    }

    public HistoryRepository getHistoryRepository() {
        return historyRepository;
    }

    public HomeView getHomeView() {
        return homeView;
    }

    public MessagesManager getMessagesManager() {
        return messagesManager;
    }

    public SearchCountStore getSavedSearchManager() {
        return savedSearchManager;
    }

    public UserSessionStore getUserNameManager() {
        return userNameManager;
    }

    /**
     * Copies all seven references from the builder, so later setter calls on that builder do not
     * change this instance.
     */
    private HomeOptionMapper(Builder builder) {
        eventBus = builder.eventBus;
        homeView = builder.homeView;
        favouriteAdPresenter = builder.favouriteAdPresenter;
        savedSearchManager = builder.savedSearchManager;
        userNameManager = builder.userNameManager;
        messagesManager = builder.messagesManager;
        historyRepository = builder.historyRepository;
    }

    /**
     * Each setter stores its value and returns the same builder, so calls can come in any order
     * and a repeated call overwrites the earlier value. The builder itself stays mutable.
     */
    public static final class Builder {
        private EventBus eventBus;
        private HomeView homeView;
        private FavouriteAdChecker favouriteAdPresenter;
        private SearchCountStore savedSearchManager;
        private UserSessionStore userNameManager;
        private MessagesManager messagesManager;
        private HistoryRepository historyRepository;

        public Builder() {
        }

        public Builder setEventBus(EventBus val) {
            eventBus = val;
            return this;
        }

        public Builder setHomeView(HomeView val) {
            homeView = val;
            return this;
        }

        public Builder setFavouriteAdPresenter(FavouriteAdChecker val) {
            favouriteAdPresenter = val;
            return this;
        }

        public Builder setSavedSearchManager(SearchCountStore val) {
            savedSearchManager = val;
            return this;
        }

        public Builder setUserNameManager(UserSessionStore val) {
            userNameManager = val;
            return this;
        }

        public Builder setMessagesManager(MessagesManager val) {
            messagesManager = val;
            return this;
        }

        public Builder setHistoryRepository(HistoryRepository val) {
            historyRepository = val;
            return this;
        }

        /**
         * Can be called more than once; each call returns a new instance built from the builder's
         * current values.
         */
        public HomeOptionMapper build() {
            return new HomeOptionMapper(this);
        }
    }
}
