/*
 * A RelativeLayout that works as a Checkable item. It keeps its own checked flag and copies it to
 * an image child (as selected) and a CheckedTextView child, both found after inflation. It also
 * adds state_checked to its drawable state, so selectors react to it.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ua.otodom.R;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    public static final int[] checkedState =
            { android.R.attr.state_checked };

    public boolean checked;
    public ImageView checkedImage;
    public CheckedTextView checkedTextView;

    public CheckableRelativeLayout(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public ImageView getCheckedImage() {
        return checkedImage;
    }

    public CheckedTextView getCheckedTextView() {
        return checkedTextView;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot so mergeDrawableStates has room to append state_checked whenever
        // the flag is set.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Either lookup yields null if the inflated layout lacks that id, which is why setChecked
        // and toggle null-check both children.
        checkedImage = findViewById(R.id.text_vector_image);
        checkedTextView = findViewById(R.id.text_value);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (checkedImage != null) {
            // ImageView is not Checkable, so the image shows the state through its selected flag
            // instead.
            checkedImage.setSelected(checked);
        }
        if (checkedTextView != null) {
            checkedTextView.setChecked(checked);
        }
        refreshDrawableState();
    }

    @Override
    public void toggle() {
        // The image is set from the new flag, but the text view flips its own state, so it matches
        // this flag only if it matched before.
        checked = !checked;
        if (checkedImage != null) {
            checkedImage.setSelected(checked);
        }
        if (checkedTextView != null) {
            checkedTextView.toggle();
        }
        refreshDrawableState();
    }

}
