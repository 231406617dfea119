/*
 * First step of a location picker: a search field with live suggestions, a list of recently
 * searched locations and a list of top-level regions. onAttach pulls dependencies from the
 * application component, and onCreateView builds the three lists. The search subscription lives
 * from onStart to onStop in a CompositeDisposable that is created with the view. Small listener
 * and function classes hold the fragment and forward to its package-private methods, which form
 * the steps of the search stream. The host activity is cast to LocationNavigator, and picking a
 * region asks it to show the sub-region fragment for that region.
 */
package app.location.picker.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.bugtracker.BugTrackInterface;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;

import common.util.AppUtils;
import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import app.di.component.RealEstateComponent;
import g.c.a.a.app.realm.RealmConfigManager;
import app.search.filter.view.LocationListAdapter;
import app.search.filter.view.LocationSuggestionsAdapter;
import app.search.filter.view.RecentLocationsAdapter;
import app.location.picker.label.LocationLabelProvider;
import app.location.subregion.mapper.SubRegionLocationMapper;
import app.location.picker.navigation.LocationListHost;
import app.location.picker.navigation.LocationNavigator;
import app.location.subregion.holder.SubRegionMapperHolder;
import app.location.picker.LocationPicker;
import app.core.main.modules.search.location.tracking.SearchEvents;
import app.core.main.modules.search.locations.data.LocationDto;
import app.model.search.AppConfig;
import app.ui.base.BaseFragment;
import app.util.KeyboardHelper;
import app.rx.SchedulerTransformers;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import retrofit2.Response;

import ua.otodom.R;

public class LocationRegionFragment extends BaseFragment implements LocationListHost {

    /**
     * Suggestions from the search stream; the items are replaced on every response and emptied
     * when the field becomes empty.
     */
    public LocationSuggestionsAdapter selectAdapter;

    /**
     * Top-level regions, filled once in onCreateView.
     */
    public LocationListAdapter regionAdapter;

    /**
     * Created in onCreateView; holds the search subscription from onStart until onStop clears it.
     */
    public CompositeDisposable disposables;

    /**
     * Recently searched locations, filled once in onCreateView.
     */
    public RecentLocationsAdapter recentAdapter;

    public RecyclerView recentList;

    public RecyclerView selectList;

    public RecyclerView regionList;

    /**
     * Container of the suggestion list; shown only after a non-empty response and hidden again
     * when the query is emptied.
     */
    public RelativeLayout selectLocationView;

    /**
     * Container of the recent list; visible only when at least one recent row exists.
     */
    public RelativeLayout recentSearchView;

    public ImageView clearIcon;

    public EditText searchEditText;

    public BugTrackInterface bugTracker;

    /**
     * Holds the injected AppConfig; passed to LocationLabelProvider, which reads its
     * locationLevel.
     */
    public AppConfig analytics;

    /**
     * Injected RealmConfigManager, given to the label providers so that each call can open the
     * locations_db Realm.
     */
    public RealmConfigManager appSettings;

    public LocationLabelProvider labelProvider;

    public KeyboardHelper keyboardHelper;

    /**
     * Its flowableSchedulers transformer is composed into the suggestion stream just before
     * subscribing.
     */
    public SchedulerTransformers userSession;

    /**
     * Supplies the current location that is sent with each search-box report.
     */
    public LocationPicker locationRepository;

    public SearchEvents navigationHandler;

    /**
     * Its converter provides the feature flag, the repositories and the addLocation mapping used
     * by both region loading and suggestion search.
     */
    public SubRegionMapperHolder presenter;

    /**
     * Casts the host activity, so the activity must implement LocationNavigator or this throws
     * ClassCastException; requireActivity also throws when the fragment is detached.
     */
    public LocationNavigator getNavigator() {
        return (LocationNavigator) requireActivity();
    }

    public LocationRegionFragment() {
    }

    /**
     * Each text change first passes onSearch, which updates the clear icon and empties the list. A
     * 250 ms quiet period on the io scheduler then collapses bursts: typing "abc" quickly sends a
     * single request for "abc", 250 ms after the last key. The text is shared with the navigator,
     * sent to the suggestion service, and only the body of a response reaches the observer.
     */
    private void loadLocations() {
        // debounced text changes of the search field, only successful responses reach the list
        Disposable root = (Disposable) RxTextView
                .afterTextChangeEvents(searchEditText)
                .filter(new SearchTextPredicate(this))
                .subscribeOn(AndroidSchedulers.mainThread())
                .debounce(250L, TimeUnit.MILLISECONDS, Schedulers.io())
                .map(new QueryTextMapper(this))
                .flatMap(new SearchSuggestionMapper(this))
                .filter(Response::isSuccessful)
                .map(ResultListExtractor.INSTANCE)
                .compose(userSession.flowableSchedulers)
                .subscribeWith(new DisposableObserver<List<LocationAutocompleteData>>() {
                    @Override
                    public void onNext(List<LocationAutocompleteData> locationSuggestions) {
                        // Only a non-empty list reveals the section, but setItems runs for an
                        // empty one too, so stale suggestions are replaced.
                        if (AppUtils.isNotEmpty(locationSuggestions)) {
                            selectLocationView.setVisibility(View.VISIBLE);
                        }
                        selectAdapter.setItems(locationSuggestions);
                    }

                    @Override
                    public void onError(Throwable error) {
                        bugTracker.log(error.getMessage());
                        // On any error the composite is cleared and the pipeline is rebuilt, so
                        // one failed request does not end searching. In this class the composite
                        // holds only this subscription.
                        disposables.clear();
                        loadLocations();
                    }

                    @Override
                    public void onComplete() { }
                });

        // Kept so that onStop and onError can dispose it.
        disposables.add(root);
    }

    /**
     * Vertical list with the default animator and dividers; applied to all three lists.
     */
    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(
                new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
    }

    /**
     * Pulls every dependency from the application component, and each requireNonNull fails
     * attachment with a NullPointerException instead of leaving a null field. This must run before
     * onCreateView, which passes bugTracker, analytics and appSettings to LocationLabelProvider.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        RealEstateComponent component = getRealEstateApplication().component;
        BugTrackInterface bugTrackInterface = component.bugTrackInterface();
        Objects.requireNonNull(bugTrackInterface, "Cannot return null from a non-@Nullable component method");
        this.bugTracker = bugTrackInterface;
        AppConfig appConfig = component.appConfig();
        Objects.requireNonNull(appConfig, "Cannot return null from a non-@Nullable component method");
        analytics = appConfig;
        RealmConfigManager realmConfigManager = component.realmConfigManager();
        Objects.requireNonNull(realmConfigManager, "Cannot return null from a non-@Nullable component method");
        appSettings = realmConfigManager;
        KeyboardHelper keyboard = component.keyboardHelper();
        Objects.requireNonNull(keyboard, "Cannot return null from a non-@Nullable component method");
        keyboardHelper = keyboard;
        SchedulerTransformers transformers = component.schedulerTransformers();
        Objects.requireNonNull(transformers, "Cannot return null from a non-@Nullable component method");
        userSession = transformers;
        LocationPicker picker = component.locationPicker();
        Objects.requireNonNull(picker, "Cannot return null from a non-@Nullable component method");
        locationRepository = picker;
        SearchEvents events = component.searchEvents();
        Objects.requireNonNull(events, "Cannot return null from a non-@Nullable component method");
        navigationHandler = events;
        SubRegionMapperHolder holder = component.subRegionMapperHolder();
        Objects.requireNonNull(holder, "Cannot return null from a non-@Nullable component method");
        presenter = holder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.location_region_fragment, container, false);
        // A new composite is made for each view, before onStart adds to it.
        disposables = new CompositeDisposable();

        selectLocationView = (RelativeLayout) root.findViewById(R.id.search_location_view);
        // The three sections reuse the child ids locations_rv and locations_text_title, so each
        // lookup is scoped to its own container; a lookup from root would return the first match
        // only.
        selectList = (RecyclerView) selectLocationView.findViewById(R.id.locations_rv);
        TextView titleSelect =
                (TextView) selectLocationView.findViewById(R.id.locations_text_title);
        titleSelect.setText(R.string.select_location);

        recentSearchView = (RelativeLayout) root.findViewById(R.id.recent_search_locations_view);
        recentList = (RecyclerView) recentSearchView.findViewById(R.id.locations_rv);
        TextView titleRecent =
                (TextView) recentSearchView.findViewById(R.id.locations_text_title);
        titleRecent.setText(R.string.recent_search_location);

        RelativeLayout regionView = (RelativeLayout) root.findViewById(R.id.select_region_view);
        regionList = (RecyclerView) regionView.findViewById(R.id.locations_rv);
        TextView titleRegion =
                (TextView) regionView.findViewById(R.id.locations_text_title);
        titleRegion.setText(getString(R.string.select_first_location_level));

        searchEditText = (EditText) root.findViewById(R.id.search_view_location);
        // These listeners forward to the package-private handlers below.
        searchEditText.setOnClickListener(new LocationPickerClickListener(this));
        searchEditText.setOnFocusChangeListener(new FocusPickerListener(this));

        searchEditText.setOnEditorActionListener(new EditorActionHandler(this));
        clearIcon = (ImageView) root.findViewById(R.id.clear_icon);
        clearIcon.setOnClickListener(new ClearClickListener(this));

        // Built here because its arguments are set in onAttach.
        labelProvider = new LocationLabelProvider(bugTracker, analytics, appSettings);
        setupRecycler(selectList);
        selectAdapter = new LocationSuggestionsAdapter(this);
        selectList.setAdapter(selectAdapter);

        setupRecycler(recentList);

        // recently searched locations are the ones not marked as cached
        Realm realm = getNavigator().getRealm();
        // copyFromRealm detaches the rows into plain objects, so the adapter does not hold live
        // Realm results. Only rows with a non-empty id are included.
        List<LocationObject> recentLocationObjects = realm.copyFromRealm(realm.where(LocationObject.class)
                .isNotEmpty("id").equalTo("cached", Boolean.FALSE).findAll());
        recentAdapter = new RecentLocationsAdapter(this, new LocationLabelProvider(bugTracker, analytics, appSettings));
        recentAdapter.setItems(recentLocationObjects);
        recentList.setAdapter(recentAdapter);
        // The recent section shows only when at least one row was found.
        if (recentLocationObjects.size() > 0) {
            recentSearchView.setVisibility(View.VISIBLE);
        } else {
            recentSearchView.setVisibility(View.GONE);
        }
        setupRecycler(regionList);
        Realm regionRealm = getNavigator().getRealm();
        SubRegionLocationMapper mapper = presenter.converter;
        List<LocationObject> levels;
        // The same flag also picks the suggestion endpoint in apply(String). When it is on,
        // level-one entries come from the DAO as LocationDto and are converted one by one through
        // addLocation. When it is off, cached Realm rows without a subRegionId form the top level.
        if (mapper.featureFlags.isLocationServiceV2Required()) {
            List<LocationDto> dtos = mapper.locationsRepository.dao.getLocations("ADMIN_LEVEL_1");
            levels = new ArrayList<>();
            for (LocationDto dto : dtos) {
                mapper.addLocation(levels, dto);
            }
        } else {
            levels = regionRealm.copyFromRealm(regionRealm.where(LocationObject.class).isNull("subRegionId")
                    .equalTo("cached", Boolean.TRUE).findAll());
        }
        // The second argument is false here, while LocationSubRegionFragment passes its
        // isFinalLevel.
        regionAdapter = new LocationListAdapter(this, false);
        regionAdapter.setItems(levels);
        regionList.setAdapter(regionAdapter);

        return root;
    }

    /**
     * Drops the adapter references; the subscription has already been cleared by onStop.
     */
    @Override
    public void onDestroy() {
        selectAdapter = null;
        recentAdapter = null;
        regionAdapter = null;
        super.onDestroy();
    }

    /**
     * On every resume the action-bar title is reset and the fragment reports itself by name to the
     * navigator.
     */
    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) requireActivity();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.select_location));
        }

        getNavigator().showFragment("LOCATION_REGION_FRAGMENT");
    }

    /**
     * Subscribes anew on every start; paired with the clear in onStop, repeated start and stop
     * cycles do not stack subscriptions.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadLocations();
    }

    @Override
    public void onStop() {
        super.onStop();
        // clear disposes the subscription but, unlike dispose, keeps the composite usable for the
        // next onStart.
        disposables.clear();
    }

    @Override
    public void onLocationSelected(LocationObject location) {
        // Opens the second level for the tapped region.
        getNavigator().showFragmentWithLocation("LOCATION_SUB_REGION_FRAGMENT", location);
    }

    @Override
    public int getLevel() {
        return 1;
    }

    /**
     * Only IME_ACTION_DONE hides the keyboard; other actions do nothing here.
     */
    void onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            KeyboardHelper keyboardHelper = (KeyboardHelper) this.keyboardHelper;
            keyboardHelper.hideKeyboard(keyboardHelper.getInputMethodManager(requireActivity()), requireActivity().getCurrentFocus());
        }
    }

    /**
     * Setting empty text fires an after-change event. onSearch then hides the clear icon and the
     * suggestions and empties the adapter, and the filter drops the event, so no request is sent.
     */
    void onClear(View view) {
        EditText mSearchView = searchEditText;
        mSearchView.setText("");
        KeyboardHelper keyboard = (KeyboardHelper) this.keyboardHelper;
        keyboard
                .hideKeyboard(keyboard.getInputMethodManager(requireActivity()), requireActivity().getCurrentFocus());
    }

    /**
     * Runs for every change before the debounce, so the clear icon reacts immediately. It returns
     * true only for non-empty text while the activity is not finishing. For example, deleting the
     * last character returns false after the suggestions are hidden.
     */
    boolean onSearch(TextViewAfterTextChangeEvent textChangeEvent) {
        if (requireActivity().isFinishing()) {
            return false;
        }
        if (AppUtils.isNotEmpty(searchEditText.getText())) {
            clearIcon.setVisibility(View.VISIBLE);
            return true;
        }
        clearIcon.setVisibility(View.GONE);
        selectLocationView.setVisibility(View.GONE);
        selectAdapter.setItems(new ArrayList<>());
        return false;
    }

    /**
     * Ignores the event and reads the field directly, giving null if the field or its text is
     * null. The query is shared with the navigator before it is sent.
     */
    String apply(TextViewAfterTextChangeEvent event) {
        String query = searchEditText != null && searchEditText.getText() != null ?
                searchEditText.getText().toString() : null;
        LocationNavigator navigator = (LocationNavigator) getNavigator();
        if (navigator != null) {
            navigator.setQuery(query);
        }
        return query;
    }

    /**
     * Chooses the suggestion endpoint by the same feature flag that chooses the region source.
     */
    Observable<Response<List<LocationAutocompleteData>>> apply(String query) {
        SubRegionLocationMapper mapper = presenter.converter;
        return mapper.featureFlags.isLocationServiceV2Required()
                ? mapper.suggestionsRepository.service.suggestLocations(query)
                : mapper.suggestionsRepository.service.suggestLocationsAlt(query);
    }

    /**
     * Only gaining focus is reported; losing focus does nothing.
     */
    void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            navigationHandler.onSearchBoxClick(locationRepository.getCurrentLocation(getContext()));
        }
    }

    /**
     * Reports the tap with the current location even when the field already has focus.
     */
    void onClick(View v) {
        navigationHandler.onSearchBoxClick(locationRepository.getCurrentLocation(getContext()));
    }
}
