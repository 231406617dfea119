/*
 * Tints a view's background with a color state list. Focused, active or pressed states use the
 * theme's accent color, and any other state uses a default color. applyTextColor picks that
 * default from isEmpty, so isEmpty must be set before calling it.
 */
package app.ui.input;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import ua.otodom.R;

public class ColorTintHelper {

    public Context context;
    public View view;
    public int accentColor;
    public boolean isEmpty = false;

    public ColorTintHelper(View target) {
        view = target;
        context = target.getContext();
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        accentColor = typedValue.data;
    }

    public final void applyTextColor() {
        if (isEmpty)
            applyStateColors(ContextCompat.getColor(context, R.color.input_empty_text));
        else
            applyStateColors(ContextCompat.getColor(context, android.R.color.black));
    }

    public void applyStateColors(int defaultColor) {
        // ColorStateList uses the first spec that matches, so the empty catch-all spec must stay
        // last; a focused view gets accentColor and an idle one gets defaultColor.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{android.R.attr.state_active}, // active
                new int[]{android.R.attr.state_pressed}, // pressed
                new int[]{} // default
        };
        int[] colors = new int[]{
                accentColor,
                accentColor,
                accentColor,
                defaultColor
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);

        ViewCompat.setBackgroundTintList(view, colorStateList);
    }
}
