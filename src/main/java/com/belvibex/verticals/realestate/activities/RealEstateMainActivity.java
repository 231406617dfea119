package com.belvibex.verticals.realestate.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.belvibex.verticals.realestate.savedsearch.model.data.SavedSearchAdapterDeleterPojo;

import app.main.dialogs.StartPrompts;
import app.ui.activity.BaseActivity;
import ua.otodom.R;

/**
 * The main screen: hosts the app's fragments in R.id.container and the navigation drawer, and is
 * the target of the routes that carry a "fragment" extra naming the screen to show.
 */
public class RealEstateMainActivity extends BaseActivity {
    /** The saved-search row a listing opened from the saved searches may delete on return. */
    public SavedSearchAdapterDeleterPojo adapterDeleter = new SavedSearchAdapterDeleterPojo();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StartPrompts.show(this);
    }

    /** The fragment manager of R.id.container, where the hosted screens are placed. */
    public FragmentManager getFragmentContainer() {
        return getSupportFragmentManager();
    }

    /** Shows a screen's title (the settings screen sets it). */
    public void setScreenTitle(String title) {
        setTitle(title);
    }

    /** Rebuilds the toolbar's menu, so a screen's actions follow its state. */
    public void updateToolbar() {
        invalidateOptionsMenu();
    }

    /** Shows a short message over the screen. */
    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
