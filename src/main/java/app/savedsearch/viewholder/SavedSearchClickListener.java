/*
 * Row click handler that keeps the holder, the bind-time position and the search for one row. On
 * click it casts the holder's selectionListener to SavedSearchFragment and calls deleteSearch with
 * that position and search; a null listener fails requireNonNull, and any other listener type
 * fails the cast.
 */
package app.savedsearch.viewholder;

import android.view.View;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearch;

import app.savedsearch.ui.SavedSearchFragment;

import java.util.Objects;

public final class SavedSearchClickListener implements View.OnClickListener {


	public final SavedSearchViewHolder viewHolder;
	public final int position;
	public final SavedSearch savedSearch;

	public SavedSearchClickListener(SavedSearchViewHolder viewHolder, int position, SavedSearch savedSearch) {
		this.viewHolder = viewHolder;
		this.position = position;
		this.savedSearch = savedSearch;
	}

	@Override
	public final void onClick(View view) {
		SavedSearchFragment fragment = (SavedSearchFragment) this.viewHolder.selectionListener;

		Objects.requireNonNull(fragment);
		SavedSearch savedSearch = this.savedSearch;
		fragment.deleteSearch(position, savedSearch);

	}

}
