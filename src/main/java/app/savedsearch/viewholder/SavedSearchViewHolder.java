/*
 * Looks up the row's text and overflow views once, when the holder is created, so binding only
 * sets their content. It also keeps the view's context for string lookups and popup menus. It
 * holds the selectionListener that the row and menu click handlers later cast to
 * SavedSearchFragment.
 */
package app.savedsearch.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.savedsearch.callback.util.Callback2;

import ua.otodom.R;

/**
 * ViewHolder for loading a SavedSearch item
 */
public class SavedSearchViewHolder extends RecyclerView.ViewHolder {

    public Context context;

    public TextView nameText;
    public ImageView overflowButton;
    public TextView locationText;
    public TextView newAdsText;
    public TextView labelsText;

    /**
     * Fixed when the holder is created; the adapter passes its own value at that moment.
     */
    public Callback2<SavedSearch> selectionListener;

    public SavedSearchViewHolder(View view, Callback2<SavedSearch> selectionListener) {
        super(view);

        this.context = view.getContext();
        this.selectionListener = selectionListener;
        this.nameText = view.findViewById(R.id.search_name_tv);
        this.overflowButton = view.findViewById(R.id.imageViewOverflow);
        this.locationText = view.findViewById(R.id.location_tv);
        this.newAdsText = view.findViewById(R.id.new_ads_tv);
        this.labelsText = view.findViewById(R.id.description_tv);
    }
}
