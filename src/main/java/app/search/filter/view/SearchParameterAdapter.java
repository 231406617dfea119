/*
 * Renders the search filter form. Each parameter's type is mapped by AppUtils.getTypeCode to a
 * code: 1 is a price range, 2 a radio group of options, 3 a secondary checkbox, 4 a checkable
 * summary row and 5 a header text. onCreateViewHolder and onBindViewHolder switch on the same
 * codes. Current selections live in the shared searchValues list, which is looked up with a probe
 * SearchValues carrying only a key and type. Listeners built on each bind take this adapter or the
 * presenter plus the parameter. clearParameter empties a stored entry, rebinds its row and asks
 * the presenter to push pending markers.
 */
package app.search.filter.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.data.parameters.KeyValueObject;
import com.belvibex.verticals.realestate.data.parameters.Parameter;
import com.belvibex.verticals.realestate.data.parameters.SelectedIndex;
import com.belvibex.verticals.realestate.database.module.data.search.SearchValues;
import com.belvibex.verticals.realestate.views.ExtendedRadioButton;

import io.realm.RealmList;

import java.util.LinkedList;
import java.util.List;

import app.list.adapter.BaseListAdapter;
import app.search.dialog.model.ParameterHolder;
import app.ui.search.adapter.CheckableItemHolder;
import app.ui.search.adapter.CheckableSecondaryCheckboxHolder;
import app.ui.search.adapter.EmptyHolder;
import app.ui.search.adapter.PriceRangeHolder;
import app.ui.search.adapter.PriceValueHolder;
import app.ui.search.adapter.RadioGroupHolder;
import app.ui.search.adapter.RadioOptionClickListener;
import app.ui.search.adapter.ValueClickListener;
import app.format.NumberFormatter;
import common.util.AppUtils;
import app.util.DrawableLoader;
import search.map.SearchPresenter;

import ua.otodom.R;

public class SearchParameterAdapter extends BaseListAdapter<ParameterHolder, RecyclerView.ViewHolder> {

    /**
     * Right margin in pixels placed after every radio option except the last in code 2 rows.
     */
    public final int itemSpacing;
    /**
     * Shared selection list. The constructor leaves it null, so it must be assigned before the
     * first bind. Binding a price row that has no entry adds an empty one, so binding alone can
     * grow this list.
     */
    public RealmList<SearchValues> searchValues;
    public SearchPresenter presenter;
    /**
     * Passed to the price and checkable holders when they are created.
     */
    public DrawableLoader inputFactory;
    public final NumberFormatter valueFormatter;

    public SearchParameterAdapter(Context context, SearchPresenter presenter, int itemSpacing, DrawableLoader imageLoader, NumberFormatter f) {
        super(context);
        this.presenter = presenter;
        this.itemSpacing = itemSpacing;
        this.inputFactory = imageLoader;
        this.valueFormatter = f;
    }

    @Override
    public int getItemViewType(int position) {
        ParameterHolder item = items.get(position);
        // Uses the same code as the switches in onCreateViewHolder and onBindViewHolder, so each
        // row is bound by the branch that casts to the holder class created for it.
        return AppUtils.getTypeCode(item.parameter.getType());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Summary text for code 4 rows. It stays empty, leaving the row unchecked, unless a stored
        // entry yields text.
        String searchValueToAdd = "";
        PriceRangeHolder priceHolder;
        CheckableSecondaryCheckboxHolder checkableHolder;
        CheckableItemHolder checkableItemHolder;
        EmptyHolder headerHolder;

        ParameterHolder parameterHolder = items.get(position);
        Parameter parameter = parameterHolder.parameter;
        SearchValues values;

        switch (AppUtils.getTypeCode(parameter.getType())) {
            case 1:

                priceHolder = (PriceRangeHolder) holder;

                priceHolder.titleView.setText(parameter.getLabelCapitalized());
                values = new SearchValues();
                values.setKey(parameter.getKey());
                values.setType(parameter.getType());
                // An index of -1 means no stored entry for this parameter yet; the else branch
                // below then adds this probe itself as a new empty entry.
                int index = searchValues.indexOf(values);
                if (index > -1) {
                    SearchValues valuesInAdapter = searchValues.get(index);

                    // Stored bounds are formatted before the emptiness checks, so everything below
                    // works on display strings.
                    String valueFrom = priceHolder.dataFormatter.formatNumber(valuesInAdapter.getValueFrom());
                    String valueTo = priceHolder.dataFormatter.formatNumber(valuesInAdapter.getValueTo());

                    // The from and to bounds are wrapped with their label text and kind (1 for
                    // from, 2 for to), so the loop below handles both the same way.
                    List<PriceValueHolder> priceValueHolders = new LinkedList<>();

                    boolean valueFromSet = AppUtils.isNotEmpty(valueFrom);
                    boolean valueToSet = AppUtils.isNotEmpty(valueTo);
                    String resultString;
                    SpannableStringBuilder spannableResultText = new SpannableStringBuilder("");
                    String tempValueFrom = "";
                    String tempValueTo = "";
                    String oldLabel = "";
                    // Stays -1 when neither bound is filled.
                    int oldKind = -1;
                    PriceValueHolder fromValue = new PriceValueHolder(valueFrom, priceHolder.fromText, 1);
                    PriceValueHolder toValue = new PriceValueHolder(valueTo, priceHolder.toText, 2);
                    priceValueHolders.add(fromValue);
                    priceValueHolders.add(toValue);

                    // remembers the last filled bound and its label
                    for (PriceValueHolder vh : priceValueHolders) {
                        String valueToAdd = vh.value;
                        if (AppUtils.isNotEmpty(valueToAdd)) {
                            oldKind = vh.kind;
                            if (oldKind == 1) {
                                tempValueFrom = valueToAdd;
                            } else if (oldKind == 2) {
                                tempValueTo = valueToAdd;
                            }
                            oldLabel = vh.label;
                        }
                    }
                    // With both bounds set, the text is the from label and the to label joined by
                    // a space. The first bold span starts after fromText and runs for one plus the
                    // value length plus one plus the currency length plus one characters; with
                    // fromText length 4, value "100" and currency length 3, it covers 4 to 13. The
                    // second span ends at the end of the text and starts the currency length plus
                    // the value length plus two before it, so with "200" it runs from length minus
                    // 8.
                    if (AppUtils.isNotEmpty(tempValueFrom) && AppUtils.isNotEmpty(tempValueTo)) {
                        valueFrom = tempValueFrom;
                        valueTo = tempValueTo;

                        String fromTextProcessed = priceHolder.buildLabel(1, valueFrom);
                        String toTextProcessed = priceHolder.buildLabel(2, valueTo);
                        String fullString = fromTextProcessed + " " + toTextProcessed;
                        spannableResultText.append(fullString);
                        priceHolder.applyBoldSpan(spannableResultText, (0 + priceHolder.fromText.length()), (0 + priceHolder.fromText.length()) + 1 + valueFrom.length() + 1 + priceHolder.currencyText.length() + 1);
                        priceHolder.applyBoldSpan(spannableResultText, (fullString.length() - (priceHolder.currencyText.length() + 1 + valueTo.length())) - 1, fullString.length());

                    } else {
                        // With one bound set, that bound's kind and label are used, the value is
                        // carried in valueFrom with the to bound taking precedence, and the bold
                        // span runs from the end of its label to the end of the text. With neither
                        // bound set, kind is -1 and the value is empty, and the row falls back to
                        // anyValueText only when buildLabel returns empty text.
                        int kind = oldKind;
                        if (!AppUtils.isEmpty(tempValueTo)) {
                            valueFrom = tempValueTo;
                        } else {
                            valueFrom = tempValueFrom;
                        }
                        resultString = priceHolder.buildLabel(kind, valueFrom);
                        spannableResultText.append(resultString);
                        priceHolder.applyBoldSpan(spannableResultText, oldLabel.length(), resultString.length());
                    }

                    // Checked state comes from the formatted bounds, so a bound that formats to
                    // empty text counts as unset.
                    priceHolder.layout.setChecked(valueFromSet || valueToSet);

                    priceHolder.priceView.setText(AppUtils.isNotEmpty(spannableResultText.toString()) ? spannableResultText : priceHolder.anyValueText);
                } else {
                    ///adding new item with an empty values
                    searchValues.add(values);
                    priceHolder.priceView.setText(priceHolder.anyValueText);
                    priceHolder.layout.setChecked(false);
                }

                priceHolder.layout.setTag(-1, parameter.getKey());
                // Both listeners are replaced on every bind, so a recycled holder acts on this
                // row's parameter.
                priceHolder.itemView.setOnClickListener(new ValueClickListener(priceHolder, presenter, parameter, priceHolder));
                priceHolder.layout.getClearButton().setOnClickListener(new PriceClickListener(this, priceHolder, parameter));
                break;

            case 2:

                RadioGroupHolder groupHolder = (RadioGroupHolder) holder;

                // Options are rebuilt on each bind. Removing the old views first keeps a recycled
                // group from piling up buttons from earlier rows.
                groupHolder.radioGroup.removeAllViews();
                groupHolder.titleView.setText(parameter.getLabelCapitalized());
                int size2 = parameter.getValues().size();
                RadioGroup.LayoutParams params;
                KeyValueObject pp;
                RelativeLayout buttonLayout;
                for (int rooms = 0; rooms < size2; rooms++) {
                    // Inflated with the group as parent only to get RadioGroup layout params; it
                    // is not attached, so addView below adds it exactly once.
                    ExtendedRadioButton groupRadioButton = (ExtendedRadioButton) LayoutInflater.from(groupHolder.itemView.getContext()).inflate(R.layout.extended_radio_button, groupHolder.radioGroup, false);
                    params = (RadioGroup.LayoutParams) groupRadioButton.getLayoutParams();
                    pp = parameter.getValues().get(rooms);
                    groupRadioButton.getValueText().setText(pp.getValue());
                    values = new SearchValues();
                    values.setKey(parameter.getKey());
                    values.setType(parameter.getType());
                    index = searchValues.indexOf(values);
                    if (index > -1) {
                        SearchValues items = searchValues.get(index);
                        RealmList<SelectedIndex> list = items.getSelectedIndexes();
                        // An option is checked only when the stored list contains a SelectedIndex
                        // made from this option's position, value and key. Options are never
                        // unchecked here, because each button is freshly inflated.
                        if (list != null && list.contains(new SelectedIndex(rooms, pp.getValue(), pp.getKey()))) {
                            groupRadioButton.setChecked(true);
                        }
                    }
                    // The button id is its position, so ids run from 0 to size minus 1 within the
                    // group, matching the position given to the option's listener.
                    groupRadioButton.setId(rooms);
                    buttonLayout = groupRadioButton;
                    buttonLayout.setOnClickListener(new RadioOptionClickListener(groupHolder, groupRadioButton, presenter, parameter, rooms));
                    // The last option gets no right margin. With three options and itemSpacing 8,
                    // the first two get 8 and the third gets 0.
                    if (rooms == size2 - 1) {
                        params.setMargins(0, 0, 0, 0);
                    } else {
                        params.setMargins(0, 0, itemSpacing, 0);
                    }

                    groupHolder.radioGroup.addView(buttonLayout);
                }
                break;
            case 3:
                checkableHolder = (CheckableSecondaryCheckboxHolder) holder;

                checkableHolder.checkbox.getTextValue().setText(parameter.getLabelCapitalized());
                values = new SearchValues();
                values.setKey(parameter.getKey());
                values.setType(parameter.getType());
                index = searchValues.indexOf(values);
                // Reset first because the holder may be recycled from a checked row. Any stored
                // entry checks the box, including one whose values clearParameter has nulled,
                // because that method keeps the entry in the list.
                checkableHolder.checkbox.setChecked(false);
                if (index > -1) checkableHolder.checkbox.setChecked(true);
                checkableHolder.checkbox.setOnClickListener(new SecondaryCheckboxListener(this, parameter));
                break;

            case 4:
                checkableItemHolder = (CheckableItemHolder) holder;

                final ParameterClickListener parameterClickListener = new ParameterClickListener(this, parameter, checkableItemHolder);
                final ParameterResetListener resetRoomsListener = new ParameterResetListener(this, checkableItemHolder, parameter);

                values = new SearchValues();
                values.setKey(parameter.getKey());
                values.setType(parameter.getType());
                index = searchValues.indexOf(values);
                if (index > -1) {
                    SearchValues items = searchValues.get(index);
                    String valueToCompare = parameter.getType();
                    // Checkbox and select parameters show their selected labels joined by a comma
                    // and space: labels A, B, C give "A, B, C". A null list leaves the summary
                    // empty.
                    if (valueToCompare.equalsIgnoreCase("checkboxes") || valueToCompare.equalsIgnoreCase("select")) {
                        RealmList<SelectedIndex> list = items.getSelectedIndexes();
                        if (list != null) {
                            StringBuilder builder = new StringBuilder();
                            for (int check = 0, length = list.size(); check < length; check++) {
                                builder.append(list.get(check).getLabel());
                                if (check + 1 < length) {
                                    builder.append(", ");
                                }
                            }
                            searchValueToAdd = builder.toString();
                        }
                    } else if (valueToCompare.equalsIgnoreCase("input")) {
                        String valueFrom = items.getValueFrom();
                        String valueTo = items.getValueTo();
                        // Text keys keep their raw values; every other key is formatted as a
                        // number first.
                        if (!AppUtils.isTextKey(parameter.getKey())) {
                            valueFrom = checkableItemHolder.dataFormatter.formatNumber(valueFrom);
                            valueTo = checkableItemHolder.dataFormatter.formatNumber(valueTo);
                        }

                        NumberFormatter formatter = checkableItemHolder.dataFormatter;
                        Context context = checkableItemHolder.layout.getContext();
                        // Whitespace is stripped from the compact forms, so a value formatted with
                        // a space between thousands passes formatIfNumeric without it.
                        String compactFrom = AppUtils.isNotEmpty(valueFrom) ? valueFrom.replaceAll("\\s", "") : "";
                        String compactTo = AppUtils.isNotEmpty(valueTo) ? valueTo.replaceAll("\\s", "") : "";
                        // Both bounds fill the from_to string; only one bound goes through
                        // formatIfNumeric with from_and_over or under_to; no bounds gives empty
                        // text, which leaves the row unchecked. The result is trimmed.
                        searchValueToAdd = (AppUtils.isNotEmpty(valueFrom) && AppUtils.isNotEmpty(valueTo)
                                ? String.format(context.getString(R.string.from_to), valueFrom, valueTo)
                                : AppUtils.isNotEmpty(valueFrom)
                                ? formatter.formatIfNumeric(valueFrom, compactFrom, context.getString(R.string.from_and_over))
                                : AppUtils.isNotEmpty(valueTo)
                                ? formatter.formatIfNumeric(valueTo, compactTo, context.getString(R.string.under_to)) : "").trim();
                    }
                }

                // Checked rows show the label as a hint above the summary value, while unchecked
                // rows show the label as the value text and clear the hint text.
                if (AppUtils.isNotEmpty(searchValueToAdd)) {
                    checkableItemHolder.layout.setChecked(true);
                    checkableItemHolder.layout.getTextHint().setText(parameter.getLabelCapitalized());
                    checkableItemHolder.layout.getTextValue().setText(searchValueToAdd);
                    checkableItemHolder.layout.getTextHint().setVisibility(View.VISIBLE);
                } else {
                    checkableItemHolder.layout.setChecked(false);
                    checkableItemHolder.layout.getTextHint().setText("");
                    checkableItemHolder.layout.getTextValue().setText(parameter.getLabelCapitalized());
                }

                checkableItemHolder.layout.setTag(-1, parameter.getKey());
                checkableItemHolder.layout.setOnClickListener(parameterClickListener);
                checkableItemHolder.layout.getClearButton().setOnClickListener(resetRoomsListener);
                break;

            case 5:
                headerHolder = (EmptyHolder) holder;
                ((TextView) headerHolder.itemView).setText(parameter.getLabelCapitalized());
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view;
        switch (viewType) {
            case 2:
                view = LayoutInflater.from(context).inflate(R.layout.search_rooms_layout, parent, false);
                return new RadioGroupHolder(view);
            case 3:
                view = LayoutInflater.from(context).inflate(R.layout.search_secondary_item_checkbox, parent, false);
                return new CheckableSecondaryCheckboxHolder(view);

            case 5:
                view = LayoutInflater.from(context).inflate(R.layout.text_information_view, parent, false);
                return new EmptyHolder(view);

            case 4:
                view = LayoutInflater.from(context).inflate(R.layout.search_secondary_item_normal, parent, false);
                CheckableItemHolder normalHolder = new CheckableItemHolder(view, inputFactory, valueFormatter);
                return normalHolder;

            case 1:
                view = LayoutInflater.from(context).inflate(R.layout.search_price_layout, parent, false);
                return new PriceRangeHolder(view, inputFactory, valueFormatter);

            // Codes outside 1 to 5 get no holder.
            default:
                return null;
        }
    }

    /**
     * Resets the stored entry for the parameter by nulling its selected indexes, value and both
     * bounds, while leaving the entry itself in searchValues. It then rebinds the holder's row.
     * The presenter is asked to push pending markers even when no entry was found. Returns the
     * entry's index, or -1 when the parameter had none.
     */
    public final int clearParameter(final RecyclerView.ViewHolder holder, Parameter parameter) {
        SearchValues values = new SearchValues();
        values.setKey(parameter.getKey());
        values.setType(parameter.getType());
        int index = searchValues.indexOf(values);
        if (index > -1) {
            SearchValues sv = searchValues.get(index);
            sv.setSelectedIndexes(null);
            sv.setValue(null);
            sv.setValueFrom(null);
            sv.setValueTo(null);

            // Uses the holder's layout position, the position it currently shows, so only that row
            // is rebound.
            this.notifyItemChanged(holder.getLayoutPosition());
        }

        presenter.pushPendingMarkers();

        return index;
    }
}
