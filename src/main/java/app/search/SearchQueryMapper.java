/*
 * Turns a saved search into a flat map of HTTP query parameters. toQueryMap decides whether
 * polygon points exist and delegates the location, category, filter and id entries to buildParams.
 * It then adds sort order, description and a fixed notification flag. Most keys are wrapped as
 * search[name], range bounds as search[name:from] and multi-select entries as search[name][i].
 * Polygon, min_id and observed_id use plain keys. Empty strings are skipped throughout, and
 * location ids equal to "0" are dropped.
 */
package app.search;

import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.LocationPoint;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import common.util.AppUtils;

import io.realm.RealmList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQueryMapper {


    /**
     * Wraps a property name, so "order" becomes search[order].
     */
    public String searchParamName(String prop) {
        return "search[" + prop + "]";
    }

    /**
     * Concatenates with no separator, so the suffix supplies it: ("price", ":from") gives
     * search[price:from].
     */
    public String nestedParamName(String prop, String nestedProp) {
        return "search[" + prop + nestedProp + "]";
    }

    /**
     * A null search object yields an empty map. A null location object is allowed and adds no
     * location parameters.
     */
    public Map<String, String> toQueryMap(SearchObject searchObject) {
        HashMap<String, String> paramMap = new HashMap<>();
        if (searchObject != null) {
            // Polygon output needs a location object with at least one point; buildParams checks
            // the points again before writing them.
            boolean hasPolygon = searchObject.getLocationObject() != null
                    && AppUtils.hasItems(searchObject.getLocationObject().getPoints());
            // The map from buildParams replaces the empty one made above, which is returned only
            // when searchObject is null; the cast holds because buildParams builds a HashMap.
            paramMap = (HashMap<String, String>) buildParams(searchObject, hasPolygon);
            if (searchObject.getSortFilter() != null) {
                paramMap.put(searchParamName("order"), searchObject.getSortFilter());
            }
            if (searchObject.getDescription() != null) {
                paramMap.put(searchParamName("description"), searchObject.getDescription());
            }
            // Added to every non-null search, whatever filters are set.
            paramMap.put("include_notification_status", "1");
        }
        return paramMap;
    }

    /**
     * searchObject must be non-null; withPolygon gates only the polygon[i] entries.
     */
    public Map<String, String> buildParams(SearchObject searchObject, boolean withPolygon) {
        HashMap<String, String> params = new HashMap<>();
        LocationObject locationObject = searchObject.getLocationObject();
        if (locationObject != null) {
            putIfPresent(params, locationObject.getId(), searchParamName("location_id"));
            putIfPresent(params, locationObject.getRegionId(), searchParamName("region_id"));
            putIfPresent(params, locationObject.getSubRegionId(), searchParamName("subregion_id"));
            // For sphere ids, city, district and street ids are left out, while location, region
            // and subregion ids are still tried.
            if (!locationObject.isSphereId()) {
                putIfPresent(params, locationObject.getCityId(), searchParamName("city_id"));
                putIfPresent(params, locationObject.getDistrictId(), searchParamName("district_id"));
                putIfPresent(params, locationObject.getStreetId(), searchParamName("street_id"));
            }

            // The radius search is sent only when latitude, longitude and distance are all
            // non-empty; if any one is missing, all three are dropped.
            if (AppUtils.isNotEmpty(locationObject.getLatitude()) &&
                    AppUtils.isNotEmpty(locationObject.getLongitude()) &&
                    AppUtils.isNotEmpty(locationObject.getDistance())) {
                params.put(searchParamName("latitude"), locationObject.getLatitude());
                params.put(searchParamName("longitude"), locationObject.getLongitude());
                params.put(searchParamName("dist"), locationObject.getDistance());
            }
            List<LocationPoint> points = locationObject.getPoints();
            if (withPolygon && AppUtils.hasItems(points)) {
                for (int i = 0; i < points.size(); i++) {
                    LocationPoint locationPoint = points.get(i);
                    String latitude = String.valueOf(locationPoint.getLat());
                    String longitude = String.valueOf(locationPoint.getLng());
                    // Each vertex becomes "lat,lng" under its list position, so a first point of
                    // (52.1, 21.0) gives polygon[0]=52.1,21.0.
                    params.put("polygon[" + i + "]", latitude + "," + longitude);
                }
            }
        }
        OfferType offerType = searchObject.getOfferType();
        String categoryId = searchParamName("category_id");
        if (offerType != null) {
            // The category id is sent as the offer type's id turned into text.
            params.put(categoryId, String.valueOf(offerType.getId()));
        }

        List<SearchValues> searchValues = searchObject.getSearchValues();
        //checks if filters are present

        if (AppUtils.hasItems(searchValues)) {
            for (SearchValues value : searchValues) {
                String type = value.getType();
                String propKey;
                String propValue;
                // type must be non-null, since a string switch on null throws
                // NullPointerException; types not listed add nothing.
                switch (type) {
                    case "price":
                    case "input":
                        // Each bound is sent on its own, so a price filter with only from=1000
                        // yields just search[price:from]=1000.
                        if (AppUtils.isNotEmpty(value.getValueFrom())) {
                            propKey = nestedParamName(value.getKey(), ":from");
                            propValue = value.getValueFrom();
                            params.put(propKey, propValue);
                        }
                        if (AppUtils.isNotEmpty(value.getValueTo())) {
                            propKey = nestedParamName(value.getKey(), ":to");
                            propValue = value.getValueTo();
                            params.put(propKey, propValue);
                        }
                        break;
                    case "checkbox":
                        // A single checkbox sends its value under search[key].
                        if (AppUtils.isNotEmpty(value.getValue())) {
                            propKey = searchParamName(value.getKey());
                            propValue = value.getValue();
                            params.put(propKey, propValue);
                        }
                        break;
                    case "rooms_num":
                    case "select":
                    case "checkboxes":
                        // Options are numbered by list position, not by SelectedIndex.getIndex();
                        // keys "a", "" and "c" give search[key][0]=a and search[key][2]=c.
                        propKey = searchParamName(value.getKey());
                        RealmList<SelectedIndex> selectedIndexes = value.getSelectedIndexes();
                        if (AppUtils.hasItems(selectedIndexes)) {
                            for (int i = 0; i < selectedIndexes.size(); i++) {
                                SelectedIndex selectedIndex = selectedIndexes.get(i);
                                String key = selectedIndex.getKey();
                                if (AppUtils.isNotEmpty(key)) {
                                    propValue = String.valueOf(key);
                                    if (AppUtils.isNotEmpty(propValue)) {
                                        params.put(propKey + "[" + i + "]", propValue);
                                    }
                                }
                            }
                        }
                        break;
                }

            }
        }
        // min_id and observed_id use plain keys, outside the search[...] wrapper.
        if (AppUtils.isNotEmpty(searchObject.getMinId())) {
            params.put("min_id", searchObject.getMinId());
        }
        if (AppUtils.isNotEmpty(searchObject.getObservedId())) {
            params.put("observed_id", searchObject.getObservedId());
        }
        String idName = searchParamName("id");
        String ids = searchObject.getIds();
        // The ids string is sent unchanged as one value under search[id].
        if (AppUtils.isNotEmpty(ids)) {
            params.put(idName, ids);
        }
        return params;
    }

    // Skips empty values and the "0" id.
    public final void putIfPresent(HashMap<String, String> params, String paramValue, String paramName) {
        // Only the exact text "0" is rejected, ignoring case; values such as "00" are kept.
        if (AppUtils.isNotEmpty(paramValue) && !paramValue.equalsIgnoreCase("0")) {
            params.put(paramName, paramValue);
        }
    }
}
