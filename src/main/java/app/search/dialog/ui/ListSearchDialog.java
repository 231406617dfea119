/*
 * Shows a dialog that lists a Parameter's values as checkboxes or single-choice rows and edits a
 * copy of its search values held in tempValues. Done writes that copy's value, bounds and selected
 * indexes into the SearchValues owned by the fragment tagged "SearchFragment", refreshes the row
 * at notifyPosition in that fragment's primary adapter and pushes pending markers. Cancel only
 * dismisses. The instance is retained across configuration changes, and parameter, tempValues and
 * notifyPosition are also kept in the saved state bundle. Callers must set parameter before the
 * view is first created, because onCreateView reads it.
 */
package app.search.dialog.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.search.filter.view.CheckboxAdapter;
import app.search.filter.view.SelectableAdapter;
import app.search.filters.SearchFilterFragment;
import app.search.parcel.SearchValuesParcel;
import app.ui.base2.ResizableDialogFragment;

import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;

import common.util.AppUtils;

import ua.otodom.R;

public class ListSearchDialog extends ResizableDialogFragment implements View.OnClickListener {
    private static final String KEY_PARAMS = "keyParams";
    private static final String KEY_TEMP_VALUES = "keyTempSearchVals";
    private static final String KEY_NOTIFY_POSITION = "keyNotifyPosition";

    /**
     * Must be set before onCreateView on first creation. It is restored from the bundle when saved
     * state exists.
     */
    public Parameter parameter;
    /**
     * Working copy edited by the adapters; it reaches the fragment's SearchValues only when Done
     * is pressed.
     */
    private SearchValuesParcel tempValues;
    private RecyclerView recycler;
    private Button cancelButton;
    private Button completeButton;
    private LinearLayoutManager layoutManager;
    private CheckboxAdapter checkboxAdapter;
    private SelectableAdapter selectAdapter;

    /**
     * Adapter position of the filter row refreshed on Done; it must match the row that shows this
     * parameter.
     */
    public int notifyPosition;

    /**
     * Looks the fragment up by tag in the same fragment manager each time. Callers depend on it
     * being present under that tag.
     */
    private SearchFilterFragment getSearchFragment() {
        return (SearchFilterFragment) getFragmentManager().findFragmentByTag("SearchFragment");
    }


    /**
     * Not cached: each call asks the fragment again for the values of the current parameter.
     */
    private SearchValues getSearchValues() {
        return getSearchFragment().getSearchValueFor(parameter);
    }


    /**
     * Scrolls to the first selected index, and only when the stored selection list is non-empty.
     */
    private void scrollToSelected() {
        if (AppUtils.isNotEmpty(getSearchValues().getSelectedIndexes())) {
            layoutManager.scrollToPosition(getSearchValues().getSelectedIndexes().get(0).getIndex());
        }
    }

    public ListSearchDialog() {
        // The retained instance keeps its fields, adapters included, when the host is recreated.
        setRetainInstance(true);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A new layout manager is built on every attach, so it is bound to the current context.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        this.widthFactor = 0.85;
        this.heightFactor = 0.85;
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id, since one listener serves both.
        if (v.getId() == cancelButton.getId()) {
            dismiss();
        } else if (v.getId() == completeButton.getId()) {

            // Each setter fetches the values through the fragment again, so all four writes go to
            // the object that the fragment currently returns.
            getSearchValues().setValue(tempValues.value);
            getSearchValues().setValueFrom(tempValues.valueFrom);
            getSearchValues().setValueTo(tempValues.valueTo);
            getSearchValues().setSelectedIndexes(tempValues.selectedIndexes);

            SearchFilterFragment filterFragment = getSearchFragment();
            // Refreshes only the one row whose position was given in notifyPosition.
            filterFragment.primaryViewsAdapter.notifyItemRangeChanged(notifyPosition, 1);
            filterFragment.presenter.pushPendingMarkers();

            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        if (window != null) {
            // A window feature has to be requested before the dialog's content is set, which
            // DialogFragment does after onCreateView.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_list, container, false);

        // With saved state, the parameter, the working copy and the position all come from the
        // bundle. Otherwise a fresh copy is taken from the fragment's current values.
        if (savedInstanceState != null) {
            parameter = savedInstanceState.getParcelable(KEY_PARAMS);
            tempValues = savedInstanceState.getParcelable(KEY_TEMP_VALUES);
            notifyPosition = savedInstanceState.getInt(KEY_NOTIFY_POSITION);
        } else {
            tempValues = new SearchValuesParcel(getSearchFragment().getSearchValueFor(parameter));
        }

        TextView titleView = (TextView) contentView.findViewById(R.id.text_title);
        titleView.setText(parameter.getLabelCapitalized());

        recycler = (RecyclerView) contentView.findViewById(R.id.recycler_list);
        recycler.setLayoutManager(layoutManager);

        // The type is compared ignoring case. A type other than "checkboxes" or "select" leaves
        // the list without an adapter.
        if (parameter.getType().equalsIgnoreCase("checkboxes")) {
            checkboxAdapter = new CheckboxAdapter(getContext(), tempValues);
            checkboxAdapter.setItems(parameter.getValues());
            recycler.setAdapter(checkboxAdapter);
        } else if (parameter.getType().equalsIgnoreCase("select")) {
            selectAdapter = new SelectableAdapter(getContext(), tempValues);
            selectAdapter.setItems(parameter.getValues());
            recycler.setAdapter(selectAdapter);
        }


        cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setOnClickListener(this);
        completeButton = (Button) contentView.findViewById(R.id.complete_button);
        completeButton.setText(getString(R.string.done));
        completeButton.setOnClickListener(this);


        return contentView;
    }

    @Override
    public void onDestroy() {
        // Listeners are detached so the buttons hold no reference back to this fragment.
        cancelButton.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);


        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (checkboxAdapter != null) {
            // The retained adapter is given the context of the newly created view.
            checkboxAdapter.context = getContext();

            // focus on the selected list of choices
            scrollToSelected();
        }
        if (selectAdapter != null) {
            selectAdapter = new SelectableAdapter(getContext(), tempValues);

            // focus on the selected list of choices
            scrollToSelected();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the state that onCreateView reads back when the bundle is not null.
        outState.putParcelable(KEY_PARAMS, parameter);
        outState.putParcelable(KEY_TEMP_VALUES, tempValues);
        outState.putInt(KEY_NOTIFY_POSITION, notifyPosition);
        super.onSaveInstanceState(outState);
    }
}
