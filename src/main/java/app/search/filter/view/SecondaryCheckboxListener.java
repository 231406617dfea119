/*
 * Handles a tap on a secondary checkbox of a parameter. It toggles the box, takes the key of the
 * value at the box's checked index, and adds or removes a search value for the parameter's key.
 * Pending markers are pushed afterward.
 */
package app.search.filter.view;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.views.search.CheckableSecondaryCheckbox;

import search.map.SearchPresenter;

import java.util.Objects;

public class SecondaryCheckboxListener implements View.OnClickListener {

    public final SearchParameterAdapter adapter;
    public final Parameter parameter;

    public SecondaryCheckboxListener(SearchParameterAdapter adapter, Parameter parameter) {
        this.adapter = adapter;
        this.parameter = parameter;
    }

    @Override
    public void onClick(View v) {
        SearchParameterAdapter parameterAdapter = this.adapter;
        CheckableSecondaryCheckbox checkBox = (CheckableSecondaryCheckbox) v;

        // Toggled before getCheckedInt is read, so the index reflects the new state.
        checkBox.toggle();
        Parameter parameter = this.parameter;
        int checkedInt = checkBox.getCheckedInt();

        // The checked int is used directly as an index into the parameter's values. For example, 1
        // picks the second value's key.
        String key = ((KeyValueObject) parameter.getValues().get(checkedInt)).getKey();

        // The presenter is null-checked only after the key lookup, so an index error would surface
        // before a missing presenter.
        SearchPresenter presenter = parameterAdapter.presenter;
        Parameter param_parameter = parameter;
        String param_key = key;

        Objects.requireNonNull(presenter);

        // toggles the search value stored for this parameter key
        SearchValues searchValues = new SearchValues();
        // The probe carries only the parameter key. contains and remove rely on
        // SearchValues.equals, so the match depends on what that method compares.
        searchValues.setKey(param_parameter.getKey());

        // When an entry matches, it is removed and the chosen key is not stored. Otherwise a new
        // entry is added with the parameter type and the chosen key as its value.
        if (presenter.search.getSearchValues().contains(searchValues)) {
            presenter.search.getSearchValues().remove(searchValues);
        } else {
            searchValues.setType(param_parameter.getType());
            searchValues.setValue(param_key);
            presenter.search.getSearchValues().add(searchValues);
        }
        presenter.pushPendingMarkers();
    }
}
