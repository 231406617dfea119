/*
 * Shows search categories as checkable rows, each with an icon picked from the category's first
 * offer type id. Which rows are checked comes from the inherited selectedItems. The icon set
 * (selected or plain) follows that checked state. Before binding, filterState must be set and its
 * source must be a CategoryAdapter, because the item is read back through that cast. Each bind
 * attaches a CategoryToggleListener, and that listener reads this adapter's filterState and
 * presenter when the row is tapped.
 */
package app.search.filter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.list.adapter.BaseSelectableListAdapter;
import app.search.filter.model.FilterSourceHolder;
import app.search.range.contracts.RangeAware;
import app.search.range.ui.SearchRangeContract;
import app.ui.search.adapter.CheckableLayoutHolder;

import com.belvibex.verticals.realestate.database.module.data.search.Category;

import java.util.Objects;

import ua.otodom.R;

public class CategoryAdapter extends BaseSelectableListAdapter<Category, RecyclerView.ViewHolder> implements RangeAware {

    /**
     * Must be set before the first bind: onBindViewHolder dereferences it without a check and
     * casts its source to CategoryAdapter.
     */
    public FilterSourceHolder filterState;
    /**
     * Read by CategoryToggleListener, which casts it to SearchFilterFragment, so it must hold that
     * type when a row is tapped.
     */
    public SearchRangeContract presenter;

    public CategoryAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast works because onCreateViewHolder only ever makes CheckableLayoutHolder
        // instances.
        CheckableLayoutHolder checkableLayoutHolder = (CheckableLayoutHolder) holder;

        checkableLayoutHolder.layout.getCheckedTextView().setText(items.get(position).getName());
        // SparseBooleanArray.get returns false for a missing key, so a row with no selection entry
        // shows unchecked.
        checkableLayoutHolder.layout.setChecked(selectedItems.get(checkableLayoutHolder.getAdapterPosition()));

        FilterSourceHolder sourceHolder = filterState;
        // The checked state was just set from selectedItems. It decides whether the selected or
        // the plain icon variant is used below.
        boolean condition = checkableLayoutHolder.layout.isChecked();

        // Stays 0 when the offer type id matches no case, and that 0 is then passed to
        // setImageResource.
        int identifier = 0;

        // the icon depends on the first offer type id of the category
        if (condition) {

            // Throws ClassCastException if the source is another RangeAware, and
            // NullPointerException if it is null. The item is then read from that adapter's list
            // at this position.
            CategoryAdapter adapter = (CategoryAdapter) sourceHolder.source;
            Objects.requireNonNull(adapter);

            ImageView imageView = checkableLayoutHolder.layout.getCheckedImage();
            // Only the first offer type counts; an empty offer type list makes get(0) throw. For
            // example, id 102 falls into the 101–103 group and gets the selected apartment icon,
            // while 11 alone maps to development.
            switch (adapter.items.get(position).getOfferTypes().get(0).getId()) {
                case 11:
                    identifier = R.drawable.ic_search_category_development_selected;
                    break;
                case 101:
                case 102:
                case 103:
                    identifier = R.drawable.ic_search_category_apartment_selected;
                    break;
                case 201:
                case 202:
                case 203:
                    identifier = R.drawable.ic_search_category_house_selected;
                    break;
                case 301:
                case 302:
                case 303:
                    identifier = R.drawable.ic_search_category_rooms_selected;
                    break;
                case 401:
                case 402:
                case 403:
                    identifier = R.drawable.ic_search_category_plot_selected;
                    break;
                case 501:
                case 502:
                case 503:
                    identifier = R.drawable.ic_search_category_comercial_selected;
                    break;
                case 601:
                case 602:
                case 603:
                    identifier = R.drawable.ic_search_category_warehouse_selected;
                    break;
                case 701:
                case 702:
                case 703:
                    identifier = R.drawable.ic_search_category_garage_selected;
                    break;
                case 801:
                case 802:
                case 803:
                    identifier = R.drawable.ic_search_category_office_selected;
                    break;
                case 901:
                case 902:
                case 903:
                    identifier = R.drawable.ic_search_category_building_selected;
                    break;
                case 1001:
                case 1002:
                case 1003:
                    identifier = R.drawable.ic_search_category_business_property_selected;
                    break;
                case 1101:
                case 1102:
                case 1103:
                    identifier = R.drawable.ic_search_category_farms_selected;
                    break;
                case 1201:
                case 1202:
                case 1203:
                    identifier = R.drawable.ic_search_category_trespass_selected;
                    break;
                default:
                    break;
            }
            imageView.setImageResource(identifier);

        } else {

            // Same lookup as the checked branch but with the plain icons, so a new id must be
            // added to both switches to keep the two states in step.
            CategoryAdapter adapter = (CategoryAdapter) sourceHolder.source;
            Objects.requireNonNull(adapter);

            ImageView imageView = checkableLayoutHolder.layout.getCheckedImage();
            switch (adapter.items.get(position).getOfferTypes().get(0).getId()) {
                case 11:
                    identifier = R.drawable.ic_search_category_development;
                    break;
                case 101:
                case 102:
                case 103:
                    identifier = R.drawable.ic_search_category_apartment;
                    break;
                case 201:
                case 202:
                case 203:
                    identifier = R.drawable.ic_search_category_house;
                    break;
                case 301:
                case 302:
                case 303:
                    identifier = R.drawable.ic_search_category_rooms;
                    break;
                case 401:
                case 402:
                case 403:
                    identifier = R.drawable.ic_search_category_plot;
                    break;
                case 501:
                case 502:
                case 503:
                    identifier = R.drawable.ic_search_category_comercial;
                    break;
                case 601:
                case 602:
                case 603:
                    identifier = R.drawable.ic_search_category_warehouse;
                    break;
                case 701:
                case 702:
                case 703:
                    identifier = R.drawable.ic_search_category_garage;
                    break;
                case 801:
                case 802:
                case 803:
                    identifier = R.drawable.ic_search_category_office;
                    break;
                case 901:
                case 902:
                case 903:
                    identifier = R.drawable.ic_search_category_building;
                    break;
                case 1001:
                case 1002:
                case 1003:
                    identifier = R.drawable.ic_search_category_business_property;
                    break;
                case 1101:
                case 1102:
                case 1103:
                    identifier = R.drawable.ic_search_category_farms;
                    break;
                case 1201:
                case 1202:
                case 1203:
                    identifier = R.drawable.ic_search_category_trespass;
                    break;
                default:
                    break;
            }
            imageView.setImageResource(identifier);
        }

        // A new listener is built on every bind and keeps the holder rather than a position, so
        // the position is read at tap time.
        checkableLayoutHolder.layout.setOnClickListener(new CategoryToggleListener(this, checkableLayoutHolder));
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating against the parent with attachToRoot false applies the RecyclerView's layout
        // params while leaving attachment to the RecyclerView.
        return new CheckableLayoutHolder(
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.double_text_view_element,
                                viewGroup,
                                false
                        ));
    }
}
