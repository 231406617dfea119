/*
 * A form input built around a single checkbox. It inflates its own layout, forwards check changes
 * to a CheckboxChangeListener, and turns the checked state into a string value for the form.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;

import app.resources.AttrIds;
import app.model2.SearchParams;
import app.ui.input.CheckboxChangeListener;
import app.ui.input.FormInputView;

import ua.otodom.R;

public class InputCheckbox extends FormInputView {
	public int minValue;
	public int maxValue;
	public CheckBox checkBox;

	public InputCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Attributes are read by position in AttrIds.otherIds: index 1 gives minValue (default 0)
		// and index 0 gives maxValue (default 20000).
		TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.otherIds, 0, 0);
		minValue = a.getInteger(1, 0);
		maxValue = a.getInteger(0, 20000);
		a.getInteger(2, 1);
		a.getBoolean(3, false);
		a.recycle();

		LayoutInflater vi = (LayoutInflater)getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);

		// The checkbox must exist before updateIcon runs, because the override below calls setText
		// on it.
		setContents(vi.inflate(R.layout.widget_input_checkbox, null));
		checkBox = (CheckBox) findViewById(R.id.checkbox);
		checkBox.setOnCheckedChangeListener(new CheckboxChangeListener(this));
		super.updateIcon();
		checkBox.setText(fieldTitle);
	}

	private void setTextToCheckbox(String text){
		// Null text becomes an empty label. Anything else is parsed as HTML, using legacy mode on
		// API 24 and newer.
		Spanned spanned = new SpannedString(text != null ? text : "");
		if (text != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				spanned = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
			} else {
				spanned = Html.fromHtml(text);
			}
		}
		checkBox.setText(spanned);
		// Needed so links inside the HTML label respond to taps.
		checkBox.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@Override
	public void updateIcon(){
		super.updateIcon();
		// This puts back the plain fieldTitle, replacing any HTML label set through setTitle or
		// setParameterField.
		checkBox.setText(fieldTitle);
	}

	public boolean getBooleanValue() {
		return checkBox.isChecked();
	}

	@Override
	public String getValue() {
		// Checked gives "1" and unchecked gives "", which setValue reads back as the same state.
		return checkBox.isChecked() ? "1" : "";
	}

	public void setBooleanValue(boolean checked) {
		checkBox.setChecked(checked);
	}

	@Override
	public void setParameterField(SearchParams params) {
		super.setParameterField(params);
		setTextToCheckbox(params.value);
	}

	public void setTitle(String title) {
		setTextToCheckbox(title);
	}

	@Override
	public void setValue(String value) {
		// Only null, "" and "0" leave the box unchecked; "1", "2" or "yes" all check it.
		checkBox.setChecked(value != null && !value.equals("") && !value.equals("0"));
	}
}
