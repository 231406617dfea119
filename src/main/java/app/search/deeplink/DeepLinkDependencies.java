/*
 * Holds the collaborators shared by the deep-link search stream steps: the navigator view, stores,
 * scheduler transformers and a mapper for response data. The consumers and functions in this
 * package each take one instance and read its fields when they run.
 */
package app.search.deeplink;

import com.belvibex.verticals.realestate.deeplink.searchads.model.DeepLinkSearchDataMapper;

import app.model.search.SearchFilters;
import app.prefs.PreferencesStore;
import g.c.a.a.app.realm.RealmConfigManager;
import app.rx.SchedulerTransformers;
import app.search.deeplink.contract.ViewContract;

public class DeepLinkDependencies
{
    public SchedulerTransformers schedulerTransformers;
    /**
     * Despite its name, this holds a RealmConfigManager. SearchAdsSuccessConsumer passes it to
     * SearchRepository, ParametersLocalSource and StorageHolder.
     */
    public RealmConfigManager searchRepository;
    public SearchFilters analytics;
    public final PreferencesStore preferencesStore;
    /**
     * The step classes here cast this to RealEstateMainActivity, so it must be that activity for
     * them to work.
     */
    public final ViewContract navigator;
    public DeepLinkSearchDataMapper mapper;
    
    public DeepLinkDependencies(final ViewContract navigator, final PreferencesStore preferencesStore, final SchedulerTransformers schedulerTransformers, final RealmConfigManager searchRepository, final SearchFilters analytics) {
        // Each holder gets its own mapper, which DeepLinkSearchDataFunction uses to turn the
        // parsed response into a DeepLinkSearchData.
        this.mapper = new DeepLinkSearchDataMapper();
        this.navigator = navigator;
        this.preferencesStore = preferencesStore;
        this.schedulerTransformers = schedulerTransformers;
        this.searchRepository = searchRepository;
        this.analytics = analytics;
    }
}
