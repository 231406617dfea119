/*
 * Drives the search filter screen. The constructor registers the presenter on the event bus,
 * builds a throttled pipeline that turns search emissions into a results title for the view, and
 * loads the stored search on the configured schedulers. The offer type, parameter list and
 * location shown in the view come from the shared search object, and SearchObserver or the map
 * events can replace or edit it. Map marker and snapshot events edit the search's location, save
 * it through the repository and refresh the view. Every view call casts view to
 * SearchFilterFragment, so the attached view must be that fragment.
 */
package search.map;

import app.search.dialog.model.ParameterHolder;
import app.search.filter.view.OfferTypeAdapter;
import app.search.filter.view.SearchParameterAdapter;
import app.search.filters.SearchFilterFragment;
import app.search.range.ui.SearchRangeContract;
import app.maps.snapshot.MapSnapshotData;
import app.location.map.model.MapMarkerInfo;
import app.rx.SchedulerTransformers;
import app.search.SearchPlaceholder;
import app.search.SearchQueryMapper;
import g.c.a.a.app.realm.RealmConfigManager;
import common.util.AppUtils;
import search.storage.SearchRepository;

import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class SearchPresenter {

    /**
     * Holds the title subscription, the search-loading job and every offer-type load, so disposing
     * it stops them all.
     */
    public final CompositeDisposable disposables;

    public SearchPresenter(SearchQueryMapper mapHelper,
                    RealmConfigManager realmConfigManager,
                    SearchPlaceholder latLngMapper,
                    SearchRepository searchRepository,
                    EventBus eventBus,
                    RealmConfiguration parametersConfiguration,
                    RealmConfiguration searchConfiguration,
                    SchedulerTransformers schedulers,
                    app.network.AppConfig apiClient) {
        this.eventBus = eventBus;
        // From here on, the bus can deliver MapMarkerInfo and MapSnapshotData to the onEvent
        // methods; with the default thread mode, they run on the posting thread.
        this.eventBus.register(this);
        this.disposables = new CompositeDisposable();
        this.mapHelper = mapHelper;
        this.parametersConfiguration = parametersConfiguration;
        this.searchConfiguration = searchConfiguration;
        this.configProvider = realmConfigManager;
        this.latLngMapper = latLngMapper;
        this.searchRepository = searchRepository;
        this.schedulers = schedulers;
        this.apiClient = apiClient;
        // Both pipeline setups read schedulers.flowableSchedulers, so they must run after
        // schedulers is assigned above.
        setupSearchFlowable();
        // prepare current search
        prepareSearchObject();
    }

    public RealmConfiguration parametersConfiguration;
    public RealmConfiguration searchConfiguration;
    public RealmConfigManager configProvider;

    public SearchPlaceholder latLngMapper;
    public SearchObject search;
    /**
     * Null while no screen is attached; the observers and refreshLocation check this, but
     * openParameterDialog and the offer-type load use it without a check.
     */
    public SearchRangeContract view;
    public SchedulerTransformers schedulers;
    /**
     * The last received subscription, held until the parameter list or the location has been
     * refreshed and then re-emitted.
     */
    public SearchSubscription pendingUpdate;

    public SearchRepository searchRepository;
    public app.network.AppConfig apiClient;

    public EventBus eventBus;
    public SearchQueryMapper mapHelper;


    /**
     * Push received subscription
     */
    public final void pushPendingMarkers() {
        if (pendingUpdate != null) {
            pendingUpdate.emit();
        }
    }

    /**
     * open dialog filter
     */
    public void openParameterDialog(Parameter parameter, int position) {
        // The type match ignores case, so "INPUT" or "Price" also opens the range dialog; any
        // other type, including an empty one, gets the list dialog.
        if (parameter.getType().equalsIgnoreCase("input") || parameter.getType().equalsIgnoreCase("price")) {
            ((SearchFilterFragment) this.view).showRangeDialog(parameter, position);
        } else {
            ((SearchFilterFragment) this.view).showListDialogFragment(parameter, position);
        }
    }

    /**
     * Search flowable object
     */
    private void setupSearchFlowable() {
        //@formatter:off
        Observable<String> observable = Observable.create(new SearchOnSubscribe(this))
                .throttleLast(275L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .flatMap(new SearchPolygonRequest(this))
                .filter(AdsTotalFilter.INSTANCE)
                .map(new AdsTotalToText(this))
                .compose(schedulers.flowableSchedulers);

        // The observer is both subscribed and added to disposables, so disposing disposables ends
        // the title updates.
        ResultsTitleObserver resultsTitleObserver = new ResultsTitleObserver(this);
        observable.subscribe(resultsTitleObserver);
        disposables.add(resultsTitleObserver);
        //@formatter:on
    }

    /**
     * Read search from configuration
     */
    private void prepareSearchObject() {
        //@formatter:off
        disposables.add(Observable.just(this.searchConfiguration)
                .map(new PrepareSearchObject(this))
                .compose(schedulers.flowableSchedulers)
                .subscribe()
        );
        //@formatter:on
    }

    /**
     * save current search
     */
    public void saveSearch() {
        // Writes through the constructor's searchConfiguration, while SearchRepository.saveSearch
        // uses the "search_db" configuration from the config manager.
        final Realm realm = Realm.getInstance(searchConfiguration);
        realm.beginTransaction();
        // Inserts the search, or overwrites the stored row that has the same primary key.
        realm.copyToRealmOrUpdate(this.search);
        realm.commitTransaction();
        // The instance is closed after the commit so that it does not stay open.
        realm.close();
    }

    /**
     * A location picker is about to open: the filters chosen so far are saved, so the picker's
     * result is applied to them.
     */
    public void onLocationOptionClicked() {
        saveSearch();
    }

    /**
     * save offer type from search object
     */
    public void setOfferType(OfferType offerType, boolean reset) {

        // The offer type is set on the search right away, before the matching sections finish
        // loading.
        this.search.setOfferType(offerType);

        // With reset, all chosen filter values are cleared and the sort filter is set to empty, as
        // when the user picks a new offer type; SearchObserver passes false to keep a restored
        // search intact.
        if (reset) {
            this.search.getSearchValues().clear();
            this.search.setSortFilter("");
        }

        disposables.add((io.reactivex.disposables.Disposable) Observable.just(this.parametersConfiguration)
                .map(new LoadCategoriesMapper(offerType))
                .compose(schedulers.flowableSchedulers)
                .subscribeWith(new DisposableObserver<RealmList<Section>>() {
                    @Override
                    public void onNext(RealmList<Section> sectionList) {
                        final ArrayList<ParameterHolder> holders = new ArrayList<>();
                        // The flag is shared across all sections, so only one title row is added:
                        // for the first non-main section that has parameters. For example, main
                        // A(p1,p2), B(p3,p4), C(p5) gives p1, p2, title B, p3, p4, p5.
                        boolean first = true;
                        for (Section section : sectionList) {
                            // Parameters of main sections are listed flat, with no title row.
                            if (section.getMain()) {
                                for (Parameter parameter : section.getParameters()) {
                                    holders.add(new ParameterHolder(parameter));
                                }
                            } else {
                                for (Parameter parameter : section.getParameters()) {
                                    if (first) {
                                        // inject a first entry item as a title
                                        Parameter tempParam = new Parameter();
                                        tempParam.setType("text_view");
                                        tempParam.setLabel(section.getLabel());
                                        holders.add(new ParameterHolder(tempParam));
                                        holders.add(new ParameterHolder(parameter));
                                        first = false;
                                    } else {
                                        holders.add(new ParameterHolder(parameter));
                                    }
                                }
                            }
                        }

                        // The adapter gets the new rows and the live search-values list of the
                        // current search, so edits in the list land on that search.
                        SearchParameterAdapter parameterAdapter = ((SearchFilterFragment) view).primaryViewsAdapter;

                        final RealmList<SearchValues> searchValues = ((SearchFilterFragment) view).presenter.search.getSearchValues();
                        parameterAdapter.setItems(holders);
                        parameterAdapter.searchValues = searchValues;
                        OfferTypeAdapter offerTypeAdapter = ((SearchFilterFragment) view).offerTypeAdapter;
                        // Selects the first offer-type item whose id matches; if none matches, the
                        // selection is left as it is.
                        for (int index = 0, size = offerTypeAdapter.getItemCount(); index < size; index++) {
                            final OfferType offerTypeItem = offerTypeAdapter.getItem(index);
                            if (offerTypeItem.getId() == offerType.getId()) {
                                offerTypeAdapter.selectItem(index);
                                break;
                            }
                        }
                        // Pending markers are re-emitted only after the adapter holds the
                        // parameters for the new offer type.
                        pushPendingMarkers();
                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onComplete() {
                    }
                }));
    }

    /**
     * refresh location
     */
    public final void refreshLocation() {
        // The location is shown only when a view is attached, but pending markers are pushed in
        // both cases.
        if (this.view != null) {
            final LocationObject locationObject = search.getLocationObject();
            ((SearchFilterFragment) this.view).showLocation(locationObject);
        }
        pushPendingMarkers();
    }

    //------------------------- EVENTS -------------------------

    @Subscribe
    public void onEvent(MapMarkerInfo mapMarkerInfo) {
        // Events without a position are ignored. The search must already hold a location object,
        // or these setters throw.
        if (mapMarkerInfo.getPosition() != null) {
            search.getLocationObject().setLatitude(String.valueOf(mapMarkerInfo.getPosition().latitude));
            search.getLocationObject().setLongitude(String.valueOf(mapMarkerInfo.getPosition().longitude));
            // The marker radius is stored as the search distance, in string form like the
            // coordinates.
            search.getLocationObject().setDistance(String.valueOf(mapMarkerInfo.getRadius()));
            search.getLocationObject().setPath(mapMarkerInfo.getTitle());
            // Saved through the repository before the view is refreshed, so the stored search
            // already holds the new location.
            searchRepository.saveSearch(search);
            refreshLocation();
        }
    }

    @Subscribe
    public void onEvent(MapSnapshotData event) {
        // Snapshots with no points are ignored; otherwise the polygon points, snapshot image path
        // and camera target and zoom replace the location data.
        if (AppUtils.isNotEmpty(event.getPoints())) {
            search.getLocationObject().setPoints(latLngMapper.map(event.getPoints()));
            search.getLocationObject().setPath(event.getImagePath());
            search.getLocationObject().setCenterPosition(
                    new LocationPoint(
                            event.getCameraPosition().target.latitude,
                            event.getCameraPosition().target.longitude));
            search.getLocationObject().setCenterZoom(event.getCameraPosition().zoom);
            searchRepository.saveSearch(search);
            refreshLocation();
        }
    }
}
