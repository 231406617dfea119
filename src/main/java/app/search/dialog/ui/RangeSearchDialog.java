/*
 * Shows a dialog for picking a numeric range for a Parameter. Each bound has a text field and a
 * selectable list of the parameter's ranges. Edits go into tempValues, a copy of the SearchValues
 * that the "SearchFragment" fragment holds for the parameter. Each field's text passes a filter on
 * that field's updating flag, a 250 ms debounce and a digits-only mapper, then reaches
 * FromValueObserver or ToValueObserver, which store the bound, select the list entry and write the
 * text back formatted. On Done the bounds are written back, swapped if from exceeds to, the values
 * are stored in the fragment's list and its row is refreshed.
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

import app.di.component.RealEstateComponent;
import app.format.NumberFormatter;
import app.search.dialog.contracts.DialogDismissCallback;
import app.search.dialog.contracts.DialogResultCallback;
import app.search.filter.view.SelectableParameterAdapter;
import app.search.filters.SearchFilterFragment;
import app.search.parcel.SearchValuesParcel;
import app.ui.base2.ResizableDialogFragment;
import app.util.KeyboardHelper;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.google.android.material.textfield.TextInputEditText;

import common.util.AppUtils;

import io.realm.RealmList;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ua.otodom.R;

public class RangeSearchDialog extends ResizableDialogFragment
        implements View.OnClickListener, DialogResultCallback, DialogDismissCallback {

    private static final String KEY_PARAMS = "keyParams";
    private static final String KEY_TEMP_VALUES = "keyTempSearchVals";
    private static final String KEY_NOTIFY_POSITION = "keyNotifyPosition";

    /**
     * Focus target used whenever the soft keyboard is hidden, so neither edit text keeps focus.
     */
    TextView titleView;
    public RecyclerView fromRecycler;
    public RecyclerView toRecycler;
    TextInputEditText fromEditText;
    TextInputEditText toEditText;
    private Button cancelButton;
    private Button completeButton;
    /**
     * Also assigned directly from the application component in onAttach.
     */
    @Inject
    KeyboardHelper inputMethodHelper;
    @Inject
    NumberFormatter resourceHelper;

    /**
     * Adapter position of the filter row that Done refreshes.
     */
    public int notifyPosition;

    LinearLayoutManager fromLayoutManager;
    LinearLayoutManager toLayoutManager;
    /**
     * Created with index type 0 for the from bound and 1 for the to bound, the same codes that
     * setFieldText takes.
     */
    public SelectableParameterAdapter fromAdapter;
    public SelectableParameterAdapter toAdapter;

    public Parameter parameter;
    /**
     * Package-private so the observer, mapper and predicate classes can read and write it.
     */
    SearchValuesParcel tempValues;
    /**
     * The fragment's own object for this parameter; only Done changes it.
     */
    private SearchValues searchValues;
    /**
     * Each flag is true only while its observer writes formatted text back into its field.
     */
    boolean fromUpdating, toUpdating;
    /**
     * When set, the observers still store the bound and select the list entry but leave the field
     * text untouched.
     */
    boolean suppressTextSync;
    /**
     * Holds both text observers; cleared when the view is destroyed.
     */
    private io.reactivex.disposables.CompositeDisposable disposables;

    public RangeSearchDialog() {
        setRetainInstance(true);
    }

    private SearchFilterFragment getSearchFragment() {
        return (SearchFilterFragment) getFragmentManager().findFragmentByTag("SearchFragment");
    }


    /**
     * An index type of 0 fills the from field and 1 fills the to field; any other value only moves
     * focus and hides the keyboard. The setText call feeds that field's debounced text pipeline.
     */
    public void setFieldText(String textValue, int indexType) {
        switch (indexType) {
            case 0:
                fromEditText.setText(textValue);
                break;
            case 1:
                toEditText.setText(textValue);
                break;
        }
        titleView.requestFocus();
        inputMethodHelper.hideKeyboard(inputMethodHelper.getInputMethodManager(getContext()), titleView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Assumes the application object is a RealEstateApplication; the cast fails otherwise.
        RealEstateComponent appComponent = ((RealEstateApplication) context.getApplicationContext()).component;
        inputMethodHelper = appComponent.keyboardHelper();
        resourceHelper = appComponent.getNumberFormatter();

        fromLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        toLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        this.widthFactor = 0.85;
        this.heightFactor = 0.85;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == cancelButton.getId()) {
            dismiss();
        } else if (v.getId() == completeButton.getId()) {

            // The plain value is copied without condition; only the bounds get the ordering check
            // below.
            searchValues.setValue(tempValues.value);
            SearchValuesParcel tempValues = this.tempValues;
            SearchValues searchValues = this.searchValues;
            // swap the bounds when both are numbers and "from" is greater than "to"
            if (AppUtils.isNotEmpty(tempValues.valueFrom) && AppUtils.isNotEmpty(tempValues.valueTo)) {
                // The pattern accepts signs and decimals, so the bounds are compared as decimal
                // numbers of any length.
                if (tempValues.valueFrom != null && tempValues.valueFrom.matches("[-+]?\\d*\\.?\\d+")
                        && tempValues.valueTo != null && tempValues.valueTo.matches("[-+]?\\d*\\.?\\d+")) {
                    // Compared as BigDecimal, so long digit strings do not overflow. For example,
                    // from "500000" and to "100000" compare as greater than zero, so the bounds
                    // are stored as "100000" to "500000". Equal bounds keep their order.
                    if (new java.math.BigDecimal(tempValues.valueFrom)
                            .compareTo(new java.math.BigDecimal(tempValues.valueTo)) > 0) {
                        searchValues.setValueFrom(tempValues.valueTo);
                        searchValues.setValueTo(tempValues.valueFrom);
                    } else {
                        searchValues.setValueFrom(tempValues.valueFrom);
                        searchValues.setValueTo(tempValues.valueTo);
                    }
                } else {
                    // Bounds that are not plain numbers are stored as entered, without reordering.
                    searchValues.setValueFrom(tempValues.valueFrom);
                    searchValues.setValueTo(tempValues.valueTo);
                }
            } else {
                // If either bound is empty there is nothing to order, so both are copied
                // unchanged.
                searchValues.setValueFrom(tempValues.valueFrom);
                searchValues.setValueTo(tempValues.valueTo);
            }
            searchValues.setSelectedIndexes(tempValues.selectedIndexes);

            // Add or replace search value to search values list
            SearchValues selectedValues = this.searchValues;
            // indexOf relies on SearchValues equality. A match is replaced at its first position,
            // and otherwise the values are appended.
            RealmList<SearchValues> list = getSearchFragment().getSearchValues();
            int index = list.indexOf(selectedValues);

            if (index > -1) {
                list.set(index, selectedValues);
            } else {
                list.add(selectedValues);
            }

            SearchFilterFragment filterFragment = getSearchFragment();
            // Refreshes the filter row at notifyPosition and then pushes pending markers.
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
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.double_list_dialog, container, false);

        // The bundle restores parameter and notifyPosition. The working copy read here is replaced
        // just below.
        if (savedInstanceState != null) {
            parameter = savedInstanceState.getParcelable(KEY_PARAMS);
            tempValues = savedInstanceState.getParcelable(KEY_TEMP_VALUES);
            notifyPosition = savedInstanceState.getInt(KEY_NOTIFY_POSITION);
        }

        // The working copy is always rebuilt from the fragment's stored values, so unconfirmed
        // edits start again from those values.
        searchValues = getSearchFragment().getSearchValueFor(parameter);
        tempValues = new SearchValuesParcel(searchValues);

        // A new container on each view creation, matching the clear in onDestroyView.
        disposables = new io.reactivex.disposables.CompositeDisposable();

        // init title
        titleView = (TextView) contentView.findViewById(R.id.text_title);
        titleView.setText(parameter.getLabelCapitalized());

        // init editText from
        fromEditText = (TextInputEditText) contentView.findViewById(R.id.text_value_from);
        // The filter runs before the debounce, so an event raised while fromUpdating is set is
        // dropped at once. The debounce delivers on the main thread because the observer touches
        // views.
        FromValueObserver fromObserver = new FromValueObserver(this);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(fromEditText)
                .filter(new FromNotUpdatingPredicate(this))
                .debounce(250, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new FromDigitsMapper(this))
                .subscribe(fromObserver);
        // Registering the observer lets onDestroyView stop it along with the text subscription.
        disposables.add(fromObserver);
        fromEditText.setOnEditorActionListener(new FromEditorActionListener(this));

        // init editText to
        toEditText = (TextInputEditText) contentView.findViewById(R.id.text_value_to);
        ToValueObserver toObserver = new ToValueObserver(this);
        com.jakewharton.rxbinding2.widget.RxTextView.afterTextChangeEvents(toEditText)
                .filter(new ToNotUpdatingPredicate(this))
                .debounce(250, TimeUnit.MILLISECONDS, io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .map(new ToDigitsMapper(this))
                .subscribe(toObserver);
        disposables.add(toObserver);
        toEditText.setOnEditorActionListener(new ToEditorActionListener(this));

        // init recycler from
        fromRecycler = (RecyclerView) contentView.findViewById(R.id.recycler_view_from);
        fromRecycler.setLayoutManager(fromLayoutManager);

        // init recycler to
        toRecycler = (RecyclerView) contentView.findViewById(R.id.recycler_view_to);
        toRecycler.setLayoutManager(toLayoutManager);

        // init adapters and attach to recyclers
        fromAdapter = new SelectableParameterAdapter(getContext(), tempValues, parameter,
                0, this, this, resourceHelper);
        // Both lists show the same ranges; only the index type given to each adapter differs.
        fromAdapter.setItems(parameter.getRanges());
        toAdapter = new SelectableParameterAdapter(getContext(), tempValues, parameter,
                1, this, this, resourceHelper);
        toAdapter.setItems(parameter.getRanges());
        fromRecycler.setAdapter(fromAdapter);
        toRecycler.setAdapter(toAdapter);


        // init buttons
        cancelButton = (Button) contentView.findViewById(R.id.cancel_button);
        cancelButton.setText(getString(R.string.cancel));
        cancelButton.setOnClickListener(this);
        completeButton = (Button) contentView.findViewById(R.id.complete_button);
        completeButton.setText(getString(R.string.done));
        completeButton.setOnClickListener(this);


        // setup inputs
        setFieldText(searchValues.getValueFrom(), 0);
        setFieldText(searchValues.getValueTo(), 1);

        return contentView;
    }


    @Override
    public void onDestroy() {
        // Detaches the button listeners so they hold no reference back to this fragment.
        cancelButton.setOnClickListener(null);
        completeButton.setOnClickListener(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        // Clearing the dismiss message keeps a retained dialog from being dismissed when its view
        // is torn down.
        if (getDialog() != null && getRetainInstance())
            getDialog().setDismissMessage(null);

        // Disposes both text observers; clear leaves the container reusable.
        disposables.clear();

        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (fromAdapter != null) {
            // The retained adapter is given the context of the newly created view.
            fromAdapter.context = getContext();

            // focus on the selected position
            int position = fromAdapter.selectedPosition;
            // A selectedPosition of -1 means no selection, so the list scrolls to its top instead.
            position = position > -1 ? position : 0;
            fromLayoutManager.scrollToPosition(position);
        }
        if (toAdapter != null) {
            toAdapter.context = getContext();

            // focus on the selected position
            int position = toAdapter.selectedPosition;
            position = position > -1 ? position : 0;
            toLayoutManager.scrollToPosition(position);
        }

        if (completeButton != null) {
            completeButton.requestFocus();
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
