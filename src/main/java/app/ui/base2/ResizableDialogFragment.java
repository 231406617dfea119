/*
 * Sizes a dialog fragment's window as a fraction of the screen. In onStart(), widthFactor and
 * heightFactor scale the display's pixel width and height. Both factors survive recreation through
 * the saved-instance Bundle.
 */
package app.ui.base2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

public class ResizableDialogFragment extends DialogFragment {

    /**
     * Fraction of the display width; the default 1.0 fills it.
     */
    public double widthFactor = 1.0;

    public double heightFactor = 1.0;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Keys must match those written in onSaveInstanceState; a missing key reads as 0.0.
            heightFactor = savedInstanceState.getDouble("relativeHeightFactor");
            widthFactor = savedInstanceState.getDouble("relativeWidthFactor");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putDouble("relativeWidthFactor", widthFactor);
        outState.putDouble("relativeHeightFactor", heightFactor);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // No dialog means there is no window to size.
        if (getDialog() == null) {
            return;
        }

        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager wm = window.getWindowManager();
            if (wm != null) {
                Display d = wm.getDefaultDisplay();
                DisplayMetrics displayMetrics = new DisplayMetrics();
                d.getMetrics(displayMetrics);
            }
        }

        // With widthFactor 0.9 on a 1080-pixel-wide display this gives 972 pixels; the cast
        // truncates any fraction.
        int width = (int) (widthFactor * getResources().getDisplayMetrics().widthPixels);
        int height = (int) (heightFactor * getResources().getDisplayMetrics().heightPixels);
        getDialog().getWindow().setLayout(width, height);
    }
}
