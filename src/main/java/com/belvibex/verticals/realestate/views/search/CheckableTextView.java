/*
 * A Checkable RelativeLayout that shows a checked text value, with a checkmark and clear button
 * that are visible only while checked; the layout's drawable state carries state_checked for
 * selectors.
 */
package com.belvibex.verticals.realestate.views.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ua.otodom.R;

public class CheckableTextView extends RelativeLayout implements Checkable {
	
	public ImageView checkmark;

	public ImageView clearButton;

	public CheckedTextView textValue; 

	public boolean checked;	

	public CheckableTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ImageView getClearButton(){
		return clearButton;
	}
	
	public CheckedTextView getTextValue(){
		return textValue;
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public int[] onCreateDrawableState(int i) {
		// Reserves one extra slot so the merge below can add state_checked.
		final int[] drawableState = super.onCreateDrawableState(i + 1);
		if (checked){
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}


	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		checkmark = (ImageView) findViewById(R.id.checkmark);
		clearButton = (ImageView) findViewById(R.id.clearbutton);
		// Children exist only after this point. setChecked uses checkmark and clearButton directly
		// and setupForName uses the text value directly, so both need inflation finished with
		// these ids present.
		textValue = (CheckedTextView) findViewById(R.id.textvalue);
	}

	/* (non-Javadoc)
	 * @see android.widget.Checkable#setChecked(boolean)
	 */
	@Override
	public void setChecked(boolean newchecked) {
		checked = newchecked;
		if (textValue != null) {
			textValue.setChecked(checked);
		}
		if (isChecked()) {
			checkmark.setVisibility(View.VISIBLE);
			clearButton.setVisibility(View.VISIBLE);
		} else {
			checkmark.setVisibility(View.INVISIBLE);
			clearButton.setVisibility(View.INVISIBLE);
		}
		refreshDrawableState();
	}

	/**
	 * Shows the row for a chosen name: it sets the text, makes the layout visible, then checks it,
	 * which in turn shows the checkmark and clear button.
	 */
	public void setupForName(String name) {
		getTextValue().setText(name);
		setVisibility(View.VISIBLE);
		setChecked(true);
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
