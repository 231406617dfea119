package com.belvibex.verticals.realestate.activities;

import android.os.Bundle;

import app.ui.activity.BaseActivity;
import ua.otodom.R;

/**
 * The main screen: hosts the app's fragments in R.id.container and the navigation drawer, and is
 * the target of the routes that carry a "fragment" extra naming the screen to show.
 */
public class RealEstateMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    /** Shows a screen's title (the settings screen sets it). */
    public void setScreenTitle(String title) {
        setTitle(title);
    }

    /** Shows a short message over the screen. */
    public void showMessage(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
