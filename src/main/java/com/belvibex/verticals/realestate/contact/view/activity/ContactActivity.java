package com.belvibex.verticals.realestate.contact.view.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import app.advert.contact.ui.ContactFragment;
import app.ui.activity.BaseActivity;
import f.n.b.q_2;

import ua.otodom.R;

/**
 * Shows the contact form for one advert, given as the "ad" string extra.
 */
public class ContactActivity extends BaseActivity {

    public String advertId;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        Toolbar toolbar = findViewById(R.id.toolbar);
        Y(toolbar);
        f.b.c.a actionBar = U();
        if (actionBar != null) {
            actionBar.o(true);
            actionBar.n(true);
            actionBar.w(getString(R.string.contact_form));
        }

        if (getIntent().hasExtra("ad")) {
            advertId = getIntent().getStringExtra("ad");
        }

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it. With no "ad" extra no form is shown.
        if (savedInstanceState == null && advertId != null) {
            ContactFragment fragment = new ContactFragment();
            Bundle fragmentArguments = new Bundle();
            fragmentArguments.putString("advert", advertId);
            fragment.setArguments(fragmentArguments);

            q_2 fragmentManager = K();
            f.n.b.a transaction = new f.n.b.a(fragmentManager);
            transaction.i(R.id.container, fragment, ContactFragment.TAG);
            transaction.d();
        }
        // This runs on every create and assumes the action bar exists, unlike the null-checked
        // call above.
        U().n(true);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button closes the screen; the event still goes to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
