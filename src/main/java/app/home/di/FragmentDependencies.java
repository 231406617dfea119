/*
 * Immutable bundle of the collaborators a home fragment needs for routing: the user session store,
 * the fragment manager, the saved-search router and the search repository.
 */
package app.home.di;

import androidx.fragment.app.FragmentManager;

import app.nav.fragments.SavedSearchRouter;
import search.storage.SearchRepository;
import app.user.session.UserSessionStore;

public class FragmentDependencies {

    /**
     * HomeLocationCallback requires this to be non-null before it navigates.
     */
    public final SavedSearchRouter locationStore;
    public final FragmentManager fragmentManager;
    public final SearchRepository searchStore;
    public final UserSessionStore component;

    public FragmentDependencies(UserSessionStore component,
                                FragmentManager fragmentManager,
                                SavedSearchRouter locationStore,
                                SearchRepository searchStore) {
        this.component = component;
        this.fragmentManager = fragmentManager;
        this.locationStore = locationStore;
        this.searchStore = searchStore;
    }

}
