/*
 * Gives every subclass typed access to the application object.
 */
package app.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

/**
 * Base of the app's activities: gives them the application and so its component.
 */
public class BaseActivity extends AppCompatActivity {

    public RealEstateApplication getRealEstateApplication() {
        // The cast throws ClassCastException unless the running Application is a
        // RealEstateApplication.
        return (RealEstateApplication) getApplication();
    }
}
