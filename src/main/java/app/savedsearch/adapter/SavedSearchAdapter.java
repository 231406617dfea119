/*
 * Binds SavedSearch rows from the inherited items list into SavedSearchViewHolder views. Each
 * holder receives selectionListener when it is created. Each bind attaches new click listeners for
 * the row and its overflow menu, then fills in the new-ads count, location, name and a joined
 * label line.
 */
package app.savedsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.list.adapter.BaseListAdapter;
import common.util.AppUtils;
import app.savedsearch.callback.util.Callback2;
import app.savedsearch.viewholder.SavedSearchClickListener;
import app.savedsearch.viewholder.SavedSearchMenuClickListener;
import app.savedsearch.viewholder.SavedSearchViewHolder;

import java.util.Map;

import ua.otodom.R;

/**
 * An {@link RecyclerView.Adapter} that can display {@link SavedSearch}
 */
public class SavedSearchAdapter extends BaseListAdapter {

    /**
     * Read only when a holder is created, so set it before rows appear; holders already made keep
     * the old value.
     */
    public Callback2<SavedSearch> selectionListener;

    public SavedSearchAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_search_adapter_item, parent, false);
        return new SavedSearchViewHolder(view, selectionListener);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SavedSearchViewHolder viewHolder = (SavedSearchViewHolder) holder;
        // Items are cast to SavedSearch, so the list must hold only saved searches.
        final SavedSearch savedSearch = (SavedSearch) items.get(position);
        // The position is captured at bind time and passed along unchanged when the row is
        // clicked.
        viewHolder.itemView.setOnClickListener(new SavedSearchClickListener(viewHolder, position, savedSearch));

        final long found = savedSearch.found;
        // A count of 0 hides the label; any other count, e.g. 3, shows the new_ads_label string
        // formatted with "3".
        if (found == 0) {
            viewHolder.newAdsText.setVisibility(View.GONE);
        } else {
            viewHolder.newAdsText.setVisibility(View.VISIBLE);
            String label = viewHolder.context.getString(R.string.new_ads_label, String.valueOf(found));
            viewHolder.newAdsText.setText(label);
        }

        viewHolder.overflowButton.setOnClickListener(new SavedSearchMenuClickListener(viewHolder, savedSearch));

        if (AppUtils.isNotEmpty(savedSearch.locationDescription)) {
            viewHolder.locationText.setText(savedSearch.locationDescription);
        } else {
            viewHolder.locationText.setText(R.string.location_whole_country);
        }

        if (AppUtils.isNotEmpty(savedSearch.name)) {
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(savedSearch.name);
        } else {
            viewHolder.nameText.setVisibility(View.GONE);
        }

        // Counts down the entries still to append, so a separator follows every entry except the
        // last: a map holding rooms=2 and floor=3 becomes "rooms : 2, floor : 3" in the map's
        // iteration order, and an empty map gives empty text; labels must be non-null.
        int i = savedSearch.labels.size();
        StringBuilder labelsText = new StringBuilder();
        for (Map.Entry<String, String> label : savedSearch.labels.entrySet()) {
            i--;
            labelsText.append(label.getKey()).append(" : ").append(label.getValue());

            if (i != 0) {
                labelsText.append(", ");
            }

        }
        viewHolder.labelsText.setText(labelsText.toString());
    }
}
