/*
 * Turns a SavedSearch into a SearchObject and saves it through SearchRepository. saveSavedSearch
 * takes the next search id from the repository and looks up the Category and OfferType in the
 * search_db Realm by the saved search's numeric category. It then loads the parameter definitions
 * for that offer type and hands everything to buildAndStore. buildAndStore sets the location name
 * and copies the recognised query keys into SearchObject fields. It turns each query entry that
 * matches a parameter definition into SearchValues, then stores the result. Any exception in
 * saveSavedSearch is printed and not rethrown.
 */
package g.c.a.a.app.realm;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;
import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchParameters;

import common.util.AppUtils;

import app.search.SearchQueryMapper;
import app.parameters.repository.ParametersLocalSource;
import app.parameters.repository.StorageHolder;

import search.storage.SearchRepository;

import io.realm.Realm;
import io.realm.RealmList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchSaver {
    public SearchRepository searchRepository;
    public ParametersLocalSource categorySource;
    public StorageHolder offerTypeSource;
    public SearchQueryMapper mapper;

    public SearchSaver(SearchRepository searchRepository,
                       ParametersLocalSource categorySource,
                       StorageHolder offerTypeSource,
                       SearchQueryMapper mapper) {
        this.searchRepository = searchRepository;
        this.categorySource = categorySource;
        this.offerTypeSource = offerTypeSource;
        this.mapper = mapper;
    }

    /**
     * The settings flag matters only at the end, where together with a found count of zero it
     * clears minId. The parameter list supplies the definitions that query keys are matched
     * against; an empty list yields no SearchValues.
     */
    public void buildAndStore(SavedSearch savedSearch,
                              String currentSearchQuery,
                              int id, Category category,
                              OfferType offerType,
                              ArrayList<Parameter> parameter,
                              boolean settings) {
        SearchQueryMapper mapper = this.mapper;
        final SearchObject searchObject = new SearchObject();
        Objects.requireNonNull(mapper);
        searchObject.setId(id);
        searchObject.setLocationObject(new LocationObject());
        // An empty value list is set so that getSearchValues below returns a list to append to.
        // The placeholder location object is replaced by the saved search's own object further
        // down.
        searchObject.setSearchValues(new RealmList<>());
        searchObject.setCategory(category);
        searchObject.setOfferType(offerType);
        HashMap<String, HashMap<String, String>> mobileLabels = savedSearch.mobileLabels;
        // Labels take priority: when the label map is non-empty, the query string is never used,
        // even if the map has no "location" entry. In that case the name stays as it was.
        if (AppUtils.isNotEmpty(mobileLabels)) {
            HashMap<String, String> locationLabels = mobileLabels.get("location");
            if (locationLabels != null) {
                savedSearch.locationObject.setName(locationLabels.get("name"));
            }
        } else if (AppUtils.isNotEmpty(currentSearchQuery)) {
            savedSearch.locationObject.setName(currentSearchQuery);
        }
        // From here on, the saved search's own location object is used, so the coordinate and
        // distance keys below write into it.
        searchObject.setLocationObject(savedSearch.locationObject);
        SavedSearchParameters parameters = savedSearch.parameters;
        // Without parameters, or with an empty searchParams map, the object is saved with only id,
        // category, offer type and location.
        if (parameters != null && AppUtils.isNotEmpty(parameters.searchParams)) {
            RealmList<SearchValues> searchValues = searchObject.getSearchValues();
            for (Map.Entry<String, String> entry : parameters.searchParams.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Keys are matched ignoring case. A recognised key still goes on to the parameter
                // matching below, so it can also produce SearchValues.
                if (key.equalsIgnoreCase("min_id")) {
                    searchObject.setMinId(value);
                } else if (key.equalsIgnoreCase("observed_id")) {
                    searchObject.setObservedId(value);
                } else if (key.equalsIgnoreCase("latitude")) {
                    searchObject.getLocationObject().setLatitude(value);
                } else if (key.equalsIgnoreCase("longitude")) {
                    searchObject.getLocationObject().setLongitude(value);
                } else if (key.equalsIgnoreCase("dist")) {
                    searchObject.getLocationObject().setDistance(value);
                } else if (key.equalsIgnoreCase("id")) {
                    searchObject.setIds(value);
                } else if (key.equalsIgnoreCase("order")) {
                    searchObject.setSortFilter(value);
                } else if (key.equalsIgnoreCase("description")) {
                    searchObject.setDescription(value);
                }
                String paramKey = entry.getKey();
                String paramValue = entry.getValue();
                // Every parameter whose key is a substring of the query key matches, so one entry
                // can produce several SearchValues; for example, "price:from" matches a parameter
                // keyed "price".
                for (Parameter param : parameter) {
                    String itemKey = param.getKey();
                    String itemType = param.getType();
                    if (paramKey.contains(itemKey)) {
                        SearchValues values = new SearchValues();
                        boolean updatedExisting = false;
                        values.setKey(itemKey);
                        values.setType(itemType);
                        // A single checkbox stores the raw query value unchanged.
                        if (itemType.equalsIgnoreCase("checkbox")) {
                            values.setValue(paramValue);
                        } else {
                            boolean isCheckboxes = itemType.equalsIgnoreCase("checkboxes");
                            int index = 0;
                            // This branch takes the types other than checkbox, checkboxes,
                            // rooms_num and select. Only input and price fill anything beyond key
                            // and type; other types are appended with just those two.
                            if (!isCheckboxes && !itemType.equalsIgnoreCase("rooms_num")
                                    && !itemType.equalsIgnoreCase("select")) {
                                if (itemType.equalsIgnoreCase("input") || itemType.equalsIgnoreCase("price")) {
                                    // Range keys look like "<key>:from" / "<key>:to"; reuse an existing entry if present.
                                    int existingIndex = searchValues.indexOf(values);
                                    SearchValues target;
                                    // When indexOf finds an entry equal to the new one, the bound
                                    // is written onto that entry and the new object is not
                                    // appended. So "price:from"=100 followed by "price:to"=500 can
                                    // end up as one entry holding both bounds.
                                    if (existingIndex > -1) {
                                        target = searchValues.get(existingIndex);
                                        updatedExisting = true;
                                    } else {
                                        target = values;
                                    }
                                    if (paramKey.contains("from")) {
                                        // The part before ":" must equal the parameter key,
                                        // ignoring case. So a substring match such as "price"
                                        // against "price_m2:from" sets no bound and leaves only
                                        // key and type.
                                        if (itemKey.equalsIgnoreCase(paramKey.split(":")[0])) {
                                            target.setValueFrom(paramValue);
                                        }
                                    } else if (paramKey.contains("to") && itemKey.equalsIgnoreCase(paramKey.split(":")[0])) {
                                        target.setValueTo(paramValue);
                                    }
                                }
                            } else {
                                values.setSelectedIndexes(new RealmList<>());
                                // Multi-choice values are option keys separated by ";", and each
                                // option whose key is listed is recorded with its position.
                                // Example: the value "1;3" with option keys 1, 2, 3 gives indexes
                                // 0 and 2.
                                List<String> selectedKeys = Arrays.asList(paramValue.split(";"));
                                RealmList<KeyValueObject> options = param.getValues();
                                RealmList<SelectedIndex> selectedIndexes = values.getSelectedIndexes();
                                for (; index < options.size(); index++) {
                                    KeyValueObject option = options.get(index);
                                    String optionKey = option.getKey();
                                    String optionValue = option.getValue();
                                    if (selectedKeys.contains(optionKey)) {
                                        selectedIndexes.add(new SelectedIndex(index, optionValue, optionKey));
                                    }
                                }
                            }
                        }
                        // Added only when no existing range entry was updated instead.
                        if (!updatedExisting) {
                            searchValues.add(values);
                        }
                    }
                }
            }
        }
        // When the settings flag is set and the saved search found nothing, any minId taken from
        // the "min_id" key is dropped.
        if (savedSearch.found == 0L && settings) searchObject.setMinId(null);
        // createId is called only after the latitude, longitude, distance and name values have
        // been applied to the location object.
        searchObject.getLocationObject().createId();
        searchRepository.saveSearch(searchObject);
    }

    /**
     * The id is taken before any lookup, and b is passed through as buildAndStore's settings flag.
     */
    public void saveSavedSearch(SavedSearch savedSearch, String query, boolean b) {
        try {

            int id = searchRepository.getSearchId();

            // A non-numeric category throws NumberFormatException, which the catch below prints;
            // nothing is saved then.
            final int categoryId = Integer.parseInt(savedSearch.category);
            final Realm categoryRealmObject = Realm.getInstance(categorySource.storage.configFor("search_db"));

            // The category is found through its offer types: it is the first category containing
            // an offer type whose id equals the parsed number. copyFromRealm gives a detached copy
            // that stays usable after close.
            final Category category = categoryRealmObject.copyFromRealm(categoryRealmObject.where(Category.class)
                    .equalTo("offerTypes.id", categoryId).findFirst());
            categoryRealmObject.close();

            // The offer type and the parameters are looked up only when a category was found.
            if (category != null) {
                final Realm offerTypeRealmObject = Realm.getInstance(offerTypeSource.storage.configFor("search_db"));
                // The offer type is the one whose own id equals the same parsed number.
                final OfferType offerType = offerTypeRealmObject.copyFromRealm(offerTypeRealmObject.where(OfferType.class).equalTo("id", categoryId).findFirst());
                offerTypeRealmObject.close();

                // The parameter definitions loaded for this offer type become the list that query
                // keys are matched against.
                buildAndStore(savedSearch, query, id, category, offerType, categorySource.loadParameters(offerType), b);
            }

        } catch (Exception e) {
            // Failures from the lookups, from buildAndStore or from saving all end here and are
            // only printed; the caller gets no signal.
            e.printStackTrace();
        }
    }
}
