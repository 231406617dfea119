package app.home.di;

import f.n.b.q_2;

import app.nav.fragments.SavedSearchRouter;
import search.storage.SearchRepository;
import app.user.session.UserSessionStore;

/**
 * Immutable bundle of what the location callback needs to open the listing screen.
 */
public class FragmentDependencies {

    public final SavedSearchRouter locationStore;
    public final q_2 fragmentManager;
    public final SearchRepository searchStore;
    public final UserSessionStore component;

    public FragmentDependencies(UserSessionStore component,
                                q_2 fragmentManager,
                                SavedSearchRouter locationStore,
                                SearchRepository searchStore) {
        this.component = component;
        this.fragmentManager = fragmentManager;
        this.locationStore = locationStore;
        this.searchStore = searchStore;
    }

}
