package app.savedsearch.viewholder;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.savedsearch.callback.RemoveSearchSuccessConsumer;
import app.savedsearch.callback.SavedSearchPresenter;
import app.savedsearch.callback.ShowDefaultErrorConsumer;
import app.savedsearch.ui.SavedSearchFragment;

/**
 * Popup menu item handler for one saved search row. Its one item, Remove, deletes the row's search
 * on the server; every click is consumed by returning true.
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
		SavedSearchPresenter presenter = ((SavedSearchFragment) viewHolder.selectionListener).presenter;
		((SavedSearchFragment) presenter.view).postRefreshing(true);
		presenter.disposables.add(presenter.adapter.deleteSavedSearch(savedSearch.id)
				.subscribe(new RemoveSearchSuccessConsumer(presenter, savedSearch.id), new ShowDefaultErrorConsumer(presenter)));
		return true;
	}

}
