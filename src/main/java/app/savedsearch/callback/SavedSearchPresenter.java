package app.savedsearch.callback;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import app.listing.tracking.AdTracker;
import app.savedsearch.callback2.SavedSearchCallback;
import app.savedsearch.ui.SavedSearchFragment;
import app.savedsearch.ui.SnackbarDismissListener;
import app.savedsearch.usecase.SavedSearchUseCase;

import ua.otodom.R;

/**
 * Turns request outcomes into fragment updates; view is always cast to SavedSearchFragment, so
 * another callback type would fail here.
 */
public class SavedSearchPresenter {
    public SavedSearchCallback view;
    public SavedSearchUseCase adapter;
    public CompositeDisposable disposables;
    public AdTracker tracker;

    public SavedSearchPresenter(SavedSearchCallback savedSearchCallback, SavedSearchUseCase savedSearchUseCase, CompositeDisposable compositeDisposable, AdTracker adTracker) {
        this.view = savedSearchCallback;
        this.adapter = savedSearchUseCase;
        this.disposables = compositeDisposable;
        this.tracker = adTracker;
    }

    /**
     * isNetworkError true shows an offline snackbar and the blank state, false shows the default
     * error; both stop refreshing.
     */
    public final void showResult(boolean isNetworkError) {
        if (isNetworkError) {
            SavedSearchFragment fragment = (SavedSearchFragment) this.view;
            // Any open dialog is closed first so the snackbar is not hidden behind it.
            fragment.dismissPendingDialog();
            // Snackbar.make needs a view in an attached fragment; when detached only the flags
            // below change.
            if (fragment.isAdded()) {
                View recyclerView = fragment.recyclerView;
                Snackbar snackbar = Snackbar.make(recyclerView, recyclerView.getResources().getText(R.string.error_no_internet), 0);
                snackbar.setAction(fragment.getString(R.string.ok), new SnackbarDismissListener(snackbar));
                snackbar.show();
            }
            // Marks that a reload is still owed once the connection returns.
            fragment.pendingRefresh = true;
            fragment.setBlankStateVisible(true);
        } else {
            ((SavedSearchFragment) this.view).showErrorMessage(R.string.error_default);
        }
        ((SavedSearchFragment) this.view).postRefreshing(false);
    }
}
