/*
 * Hosts the search filter screen. A toolbar becomes the action bar with an up arrow and no title,
 * and a search filter fragment fills the container. On first creation the fragment is added; after
 * recreation the fragment manager has already restored it, so it is only looked up. Pressing the
 * up arrow closes the activity.
 */
package com.belvibex.verticals.realestate.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ui.activity.BaseActivity;
import app.search.filters.SearchFilterFragment;

import ua.otodom.R;

public class RealEstateFilteringActivity extends BaseActivity {
    /**
     * The fragment in the container, either freshly added or found again after recreation.
     */
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        final androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeButtonEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(null);
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Adding only when there is no saved state keeps a restored fragment from getting a second
        // copy on top of it.
        if (savedInstanceState == null) {
            currentFragment = new SearchFilterFragment();

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container, currentFragment, "SearchFragment");
            // fragment open transition
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // in that case the add can be lost.
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            currentFragment = getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The up arrow enabled above arrives as android.R.id.home and finishes this activity
        // instead of navigating to a parent.
        if (item.getItemId() == android.R.id.home) {
            super.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.saveFragmentInstanceState(currentFragment);
    }
}
