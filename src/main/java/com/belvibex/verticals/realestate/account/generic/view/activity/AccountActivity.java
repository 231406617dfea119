/*
 * Adds the login fragment once, on the back stack, and closes the activity when that stack
 * empties.
 */
package com.belvibex.verticals.realestate.account.generic.view.activity;

import android.os.Bundle;

import app.login.view.LoginFragment;
import app.ui.activity.BaseActivity;

import ua.otodom.R;

/**
 * Hosts the login screen (and the register and recover screens it opens) for callers that start it
 * for a result. The intent's extras ("menu-options", "callback", "callbackType", "advert") become
 * the login fragment's arguments; the activity finishes when its last screen is popped.
 */
public class AccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // The login fragment is on the back stack itself, so popping it brings the count to 0.
        // Back from login then finishes the activity instead of leaving an empty container.
        getSupportFragmentManager().addOnBackStackChangedListener(() -> {
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                finish();
            }
        });
        // After recreation the fragment manager restores the fragment, so adding it again would
        // put a second login screen on top.
        if (savedInstanceState == null) {
            LoginFragment fragment = new LoginFragment();
            // getExtras is null when the caller put no extras, so the fragment then gets an empty
            // Bundle.
            Bundle args = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "LoginFragment")
                    .addToBackStack(null).commit();
        }
    }
}
