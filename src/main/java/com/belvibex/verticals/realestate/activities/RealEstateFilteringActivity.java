package com.belvibex.verticals.realestate.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import f.n.b.q_2;

import app.ui.activity.BaseActivity;
import app.search.filters.SearchFilterFragment;

import ua.otodom.R;

/**
 * Hosts the search filter screen in the shared container, with the toolbar acting as an up button.
 */
public class RealEstateFilteringActivity extends BaseActivity {
    public Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_content);

        final Toolbar toolbar = findViewById(R.id.toolbar);
        Y(toolbar);

        final f.b.c.a actionBar = U();
        if (actionBar != null) {
            actionBar.q(false);
            actionBar.o(true);
            actionBar.n(true);
            actionBar.w(null);
        }

        if (U() != null) {
            U().n(true);
        }

        // On recreation the fragment manager restores the fragment itself; adding a new one here
        // would stack a second copy.
        if (savedInstanceState == null) {
            currentFragment = new SearchFilterFragment();

            q_2 fragmentManager = K();
            f.n.b.a fragmentTransaction = new f.n.b.a(fragmentManager);
            fragmentTransaction.g(R.id.container, currentFragment, "SearchFragment", 1);
            // fragment open transition
            fragmentTransaction.f_4 = 4097;
            fragmentTransaction.e();
        } else {
            // Re-read the restored fragment so currentFragment points at the live instance, not a
            // stale one.
            currentFragment = K().H(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toolbar home arrow closes the screen instead of navigating up the task.
        if (item.getItemId() == android.R.id.home) {
            super.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        q_2 fragmentManager = K();
        // currentFragment is handed to the fragment manager after the state is saved, so it must
        // be the instance in the container.
        fragmentManager.i0(currentFragment);
    }
}
