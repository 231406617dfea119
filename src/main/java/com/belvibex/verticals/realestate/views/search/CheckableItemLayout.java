/*
 * A RelativeLayout row that acts as a Checkable: its checked flag is pushed onto child views that
 * are found by id after inflation, and the layout's own drawable state gains state_checked so
 * background selectors can react. setChecked updates the check state of the text value and
 * separator, swaps the arrow between a selected and a plain dropdown drawable loaded through the
 * DrawableLoader, and shows or hides the checkmark and clear button. toggle routes through
 * setChecked, so all of these stay in step.
 */
package com.belvibex.verticals.realestate.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.DrawableLoader;

import ua.otodom.R;

public class CheckableItemLayout extends RelativeLayout implements Checkable {

	public ImageView checkmark;
	public ImageView clearButton;
	public CheckedTextView textValue;
	public CheckedTextView separator;
	public ImageView arrowImage;
	public TextView textHint;
	/**
	 * Must be set through setVectorDrawableUtils before setChecked runs on a layout that has the
	 * small_arrow child, since setChecked loads both arrow drawables through it.
	 */
	public DrawableLoader vectorDrawableUtils;
	public boolean checked;

	public CheckableItemLayout(final Context context, final AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageView getClearButton() {
		return clearButton;
	}

	public TextView getTextHint() {
		return textHint;
	}

	public CheckedTextView getTextValue() {
		return textValue;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(final int extraSpace) {
		// One extra slot is requested so mergeDrawableStates has room to add state_checked without
		// growing the array.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (checked) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Children are resolved only here, so a setChecked call before inflation finishes sees
		// these fields as null. textValue, separator and arrowImage are checked for null later,
		// while checkmark and clearButton are used directly, so the inflated layout needs both of
		// those ids.
		checkmark = (ImageView) findViewById(R.id.checkmark);
		clearButton = (ImageView) findViewById(R.id.clearbutton);
		textValue = (CheckedTextView) findViewById(R.id.textvalue);
		textHint = (TextView) findViewById(R.id.texthint);
		separator = (CheckedTextView) findViewById(R.id.viewseparator);
		arrowImage = (ImageView) findViewById(R.id.small_arrow);
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(final boolean newchecked) {
		checked = newchecked;
		if (textValue != null) {
			textValue.setChecked(checked);
		}
		if (separator != null) {
			separator.setChecked(checked);
		}
		if (arrowImage != null) {
			if (checked) {
				arrowImage.setImageDrawable(vectorDrawableUtils.getCompatDrawable(getContext(), R.drawable.ic_dropdown_selected));
			} else {
				arrowImage.setImageDrawable(vectorDrawableUtils.getCompatDrawable(getContext(), R.drawable.ic_dropdown));
			}
		}
		// Hidden views use INVISIBLE rather than GONE, so they keep their space and the row does
		// not shift when the checked state changes.
		if (isChecked()) {
			checkmark.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		} else {
			checkmark.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.INVISIBLE);
		}
		// Makes the framework call onCreateDrawableState again so the new checked state reaches
		// the drawables.
		refreshDrawableState();
	}

	public void setVectorDrawableUtils(final DrawableLoader vectorDrawableUtils) {
		this.vectorDrawableUtils = vectorDrawableUtils;
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#toggle()
	 */
	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

}
