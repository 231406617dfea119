/*
 * Click handler for one option of a radio-style parameter row. It flips the button, then toggles
 * the matching SelectedIndex in the presenter's current search values: an existing entry for the
 * parameter's key gains or loses that option, and when none is found a new SearchValues holding
 * only that option is appended. Each path ends with one pushPendingMarkers call.
 */
package app.ui.search.adapter;

import android.view.View;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.views.ExtendedRadioButton;

import io.realm.RealmList;

import java.util.Iterator;

import search.map.SearchPresenter;

public class RadioOptionClickListener implements View.OnClickListener {
    public final ExtendedRadioButton button;
    public final SearchPresenter presenter;
    public final Parameter parameter;
    public final int index;

    public RadioOptionClickListener(RadioGroupHolder holder, ExtendedRadioButton button,
                                    SearchPresenter presenter, Parameter parameter, int index) {
        this.button = button;
        this.presenter = presenter;
        this.parameter = parameter;
        this.index = index;

    }

    @Override
    public void onClick(View view) {
        button.toggle();
        SearchPresenter presenter = this.presenter;
        Parameter parameter = this.parameter;
        int index = this.index;
        // Toggle the option in the stored values for this parameter; if none exist yet, they are added below.
        Iterator<SearchValues> it = presenter.search.getSearchValues().iterator();
        // The flag stays true only when the loop breaks on a match; running out of values sets it
        // false, which triggers the append below.
        boolean createNewValue = true;
        while (true) {
            if (!it.hasNext()) {
                createNewValue = false;
                break;
            }
            SearchValues value = it.next();
            String type = parameter.getType();
            // An entry matches only when the parameter type is rooms_num or checkboxes, compared
            // ignoring case, and the entry's key equals the parameter's key; the first such entry
            // is used.
            if (("rooms_num".equalsIgnoreCase(type) || "checkboxes".equalsIgnoreCase(type)) && value.getKey().equals(parameter.getKey())) {
                KeyValueObject keyValue = (KeyValueObject) parameter.getValues().get(index);
                // For index 2 this builds SelectedIndex(2, value, key) from the third entry of
                // parameter.getValues(); contains and remove compare it through
                // SelectedIndex.equals.
                SelectedIndex selected = new SelectedIndex(index, keyValue.getValue(), keyValue.getKey());
                RealmList<SelectedIndex> selectedIndexes = value.getSelectedIndexes();
                if (selectedIndexes.contains(selected)) {
                    selectedIndexes.remove(selected);
                    presenter.pushPendingMarkers();
                    break;
                }
                selectedIndexes.add(selected);
                presenter.pushPendingMarkers();
                break;
            }
        }
        if (!createNewValue) {
            SearchValues value2 = new SearchValues();
            value2.setKey(parameter.getKey());
            value2.setType(parameter.getType());
            KeyValueObject keyValue2 = (KeyValueObject) parameter.getValues().get(index);
            // The new entry starts with exactly one selected index, the clicked option.
            value2.setSelectedIndexes(new RealmList<>(new SelectedIndex(index, keyValue2.getValue(), keyValue2.getKey())));
            value2.setType(parameter.getType());
            presenter.search.getSearchValues().add(value2);
            presenter.pushPendingMarkers();
        }
    }
}
