/*
 * A RelativeLayout that works as a Checkable item. It keeps its own checked flag and passes it to
 * a checkbox child and a CheckedTextView child, both found by id after inflation. setChecked or
 * toggle changes the flag and the children, then refreshes the drawable state, which carries
 * state_checked while the flag is set.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import ua.otodom.R;

public class ExtendedRadioButton extends RelativeLayout implements Checkable {
    public static final int[] checkedState =
            { android.R.attr.state_checked };

    public boolean checked;
    public AppCompatCheckBox checkBox;
    public CheckedTextView valueText;

    public ExtendedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckedTextView getValueText() {
        return valueText;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // The extra slot leaves room to merge state_checked into the parent's states.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // A layout missing either id leaves that field null, and later calls then skip it.
        checkBox = findViewById(R.id.checkbox);
        valueText = findViewById(R.id.value);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        CheckBox box = this.checkBox;
        if (box != null) {
            box.setChecked(checked);
        }
        if (valueText != null) {
            valueText.setChecked(checked);
        }
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        // Both children are toggled from their own states rather than set from this flag, so all
        // three stay equal only if they were equal before.
        checked = !checked;
        CheckBox box = this.checkBox;
        if (box != null) {
            box.toggle();
        }
        if (valueText != null) {
            valueText.toggle();
        }
        refreshDrawableState();
    }
}
