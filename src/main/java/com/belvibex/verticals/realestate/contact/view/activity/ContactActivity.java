/*
 * Shows a contact form for one advert. onCreate sets up a toolbar titled with the contact form
 * string and an up arrow. It reads the advert id from the "ad" extra and, on first creation only,
 * puts a ContactFragment into the container with that id under "advert". Pressing the up arrow
 * finishes the activity.
 */
package com.belvibex.verticals.realestate.contact.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.advert.contact.ui.ContactFragment;
import app.ui.activity.BaseActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ua.otodom.R;

public class ContactActivity extends BaseActivity {

    public String advertId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(getString(R.string.contact_form));
        }

        // advertId stays null when the extra is missing, and then no fragment is added.
        if (getIntent().hasExtra("ad")) {
            advertId = getIntent().getStringExtra("ad");
        }

        // On re-creation the fragment manager restores the fragment already there, so adding it
        // again would put a second ContactFragment on top.
        if (savedInstanceState == null && advertId != null) {
            ContactFragment fragment = new ContactFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putString("advert", advertId);
            fragment.setArguments(fragmentArguments);

            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.container, fragment, ContactFragment.TAG);
            transaction.commit();
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The up arrow finishes the activity, and the item is still passed on to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
