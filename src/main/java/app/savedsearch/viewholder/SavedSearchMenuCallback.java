package app.savedsearch.viewholder;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

/**
 * Popup menu item handler for one saved search row. It consumes every click by returning true, and
 * runs no action for any item.
 */
public final class SavedSearchMenuCallback implements PopupMenu.OnMenuItemClickListener {

	public final SavedSearchViewHolder viewHolder;

	public final SavedSearch savedSearch;

	public SavedSearchMenuCallback(SavedSearchViewHolder viewHolder, SavedSearch savedSearch) {
		this.viewHolder = viewHolder;
		this.savedSearch = savedSearch;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		return true;
	}

}
