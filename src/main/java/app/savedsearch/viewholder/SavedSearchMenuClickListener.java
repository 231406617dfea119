/*
 * Opens a popup menu anchored to the clicked overflow view and inflated from
 * menu_saved_search_item. Item clicks in the menu go to a SavedSearchMenuCallback built for the
 * same holder and search.
 */
package app.savedsearch.viewholder;

import android.view.View;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.widget.PopupMenu;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import ua.otodom.R;

public final class SavedSearchMenuClickListener implements View.OnClickListener {
    public final SavedSearchViewHolder viewHolder;

    public final SavedSearch savedSearch;

    @Override
    public final void onClick(View view) {
        SavedSearchViewHolder holder = this.viewHolder;
        SavedSearch search = this.savedSearch;
        PopupMenu popupMenu = new PopupMenu(holder.context, view);
        // A new popup and callback are created on every click, each bound to the search captured
        // when the row was bound.
        popupMenu.setOnMenuItemClickListener(new SavedSearchMenuCallback(holder, search));
        SupportMenuInflater inflater = new SupportMenuInflater(holder.context);
        inflater.inflate(R.menu.menu_saved_search_item, popupMenu.getMenu());
        // Throws IllegalStateException when the popup has no anchor, so the click then ends with
        // an exception instead of showing a popup.
        popupMenu.show();
    }

    public SavedSearchMenuClickListener(SavedSearchViewHolder viewHolder, SavedSearch savedSearch) {
        super();
        this.viewHolder = viewHolder;
        this.savedSearch = savedSearch;
    }
}
