/*
 * Turns a SearchObject's stored values into entries of a caller-owned query map, using the
 * CategoryParameter's sections to resolve parameter names. A lookup takes two steps: findParameter
 * matches a key case-insensitively across all sections, then findSearchValues finds the stored
 * value with that key and type. putSelectedIndexes writes a list of keys, and putRange writes
 * from_/to_ numbers. The static helpers write plain values and skip empty or "0" input.
 */
package g.c.a.a.search.query;

import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.Section;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.LocationObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import common.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchQueryBuilder {

	public final SearchObject searchObject;
	public final CategoryParameter categoryParameter;

	public SearchQueryBuilder(SearchObject searchObject,
							  CategoryParameter categoryParameter) {
		this.searchObject = searchObject;
		this.categoryParameter = categoryParameter;
	}

	/**
	 * Writes only when AppUtils.isNotEmpty accepts the value and it is not "0". For example "0" is
	 * skipped, and "12" is stored under param as a String.
	 */
	public static void putIfNotZero(Map<String, Object> query,
									String value, String param) {
		if (AppUtils.isNotEmpty(value) && !value.equalsIgnoreCase("0")) {
			query.put(param, value);
		}
	}

	public static void putStreetId(Map<String, Object> query,
								   LocationObject locationObject) {
		// Locations that report a sphere id add no street_id at all.
		if (locationObject.isSphereId()) return;
		putIfNotZero(query, locationObject.getStreetId(), "street_id");
	}

	/**
	 * Pick up the selected indexes from selected search values as a list of keys.
	 */
	public void putSelectedIndexes(String name, String queryParamName,
								   Map<String, Object> query) {
		// Nothing is written when the parameter is unknown, has no stored values or has no
		// selected indexes. Otherwise the keys keep their selection order.
		Parameter selectedIndexParameter = findParameter(name);
		SearchValues searchValues = findSearchValues(selectedIndexParameter);

		if (searchValues != null && AppUtils.hasItems(searchValues.getSelectedIndexes())) {
			List<String> selected = new ArrayList<>();

			for (SelectedIndex index : searchValues.getSelectedIndexes()) {
				selected.add(index.getKey());
			}

			// Replaces any earlier entry under the same query name.
			query.put(queryParamName, selected);
		}
	}

	/**
	 * The first match in section order wins; the result is null when there is no category or no
	 * key matches.
	 */
	public Parameter findParameter(String name) {
		CategoryParameter category = categoryParameter;
		if (category != null) {
			List<Section> sections = category.getSections();

			for (Section section : sections) {
                for (Parameter parameter : section.getParameters()) {
                    if (parameter.getKey().equalsIgnoreCase(name)) {
                        return parameter;
                    }
                }
            }
		}
		return null;
	}

	public SearchValues findSearchValues(Parameter parameter) {
		if (parameter == null) return null;
		// Builds a probe carrying only key and type, so indexOf finds the stored entry that
		// SearchValues.equals judges equal to it.
		SearchValues searchValues = new SearchValues();
		searchValues.setKey(parameter.getKey());
		searchValues.setType(parameter.getType());
		int index = searchObject.getSearchValues().indexOf(searchValues);

		if (index > -1) {
			return searchObject.getSearchValues().get(index);
		}

		return null;
	}

	/**
	 * Builds a range query param as two params with from/to prefixes.
	 */
	public void putRange(String name, String queryParamName,
						 Map<String, Object> query) {
		// Example: name "price", queryParamName "price", from "100", to empty gives from_price =
		// 100L and no to_price. Text that is not numeric makes Long.parseLong throw
		// NumberFormatException.
		Parameter parameter = findParameter(name);

		if (parameter == null) return;
		SearchValues searchValues = findSearchValues(parameter);

		if (searchValues == null) return;
		String from = searchValues.getValueFrom();
		String to = searchValues.getValueTo();

		if (AppUtils.isNotEmpty(from)) {
			query.put("from_" + queryParamName, Long.parseLong(from));
		}
		if (AppUtils.isNotEmpty(to)) {
			query.put("to_" + queryParamName, Long.parseLong(to));
		}
	}
}
