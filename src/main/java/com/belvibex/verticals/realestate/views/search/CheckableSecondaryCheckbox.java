/*
 * A RelativeLayout that is Checkable and mirrors its checked flag onto an inner text value,
 * separator and AppCompat checkbox; these are looked up by id after inflation, and each is skipped
 * when absent. While checked, the layout's drawable state also carries state_checked, and it is
 * refreshed after every change.
 */
package com.belvibex.verticals.realestate.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import ua.otodom.R;

public class CheckableSecondaryCheckbox extends RelativeLayout implements Checkable {
    public CheckedTextView textValue;
    public CheckedTextView separator;
    public boolean checked;
    public AppCompatCheckBox checkBox;

    public CheckableSecondaryCheckbox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns the flag as 1 or 0, for example 1 after setChecked(true).
     */
    public int getCheckedInt() {
        return checked ? 1 : 0;
    }

    public CheckedTextView getTextValue() {
        return textValue;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int i) {
        int[] ints = super.onCreateDrawableState(i + 1);
        // The extra slot reserved above holds state_checked, which is merged only while checked.
        if (checked) RelativeLayout.mergeDrawableStates(ints, CHECKED_STATE_SET);
        return ints;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        textValue = (CheckedTextView) findViewById(R.id.text_value);
        separator = (CheckedTextView) findViewById(R.id.viewseparator);
        checkBox = (AppCompatCheckBox) findViewById(R.id.checkbox);
    }

    @Override
    public void setChecked(boolean newcheck) {
        this.checked = newcheck;

        if (textValue != null) {
            textValue.setChecked(checked);
        }

        if (separator != null) {
            separator.setChecked(checked);
        }

        CheckBox box = checkBox;
        if (box != null) {
            box.setChecked(checked);
        }

        refreshDrawableState();
    }

    @Override
    public void toggle() {
        // Unlike setChecked, each child is flipped from its own current state rather than set to
        // the new flag, so a child that already differed from checked stays opposite after the
        // toggle. When all of them are in step, false becomes true everywhere.
        this.checked = !checked;

        if (textValue != null) {
            textValue.toggle();
        }

        if (separator != null) {
            separator.toggle();
        }

        CheckBox box = checkBox;
        if (box != null) {
            box.toggle();
        }

        refreshDrawableState();
    }

    public static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
}
