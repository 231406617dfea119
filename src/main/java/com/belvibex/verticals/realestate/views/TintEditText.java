/*
 * An AppCompatEditText whose text color is managed by a ColorTintHelper. The helper recolors the
 * text when the grayed flag changes and again when a press ends.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.input.ColorTintHelper;
import app.ui.input.Grayable;

import androidx.appcompat.widget.AppCompatEditText;

public class TintEditText extends AppCompatEditText implements Grayable {
    public ColorTintHelper grayHelper = new ColorTintHelper(this);

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIsGrayed(boolean isEmpty){
        ColorTintHelper helper = grayHelper;
        // Recolors only on an actual change, so calling setIsGrayed(true) twice applies the color
        // once.
        if (helper.isEmpty != isEmpty) {
            helper.isEmpty = isEmpty;
            helper.applyTextColor();
        }
    }

    @Override
    public void setPressed(boolean pressed){
        super.setPressed(pressed);
        // the tint is refreshed once the press is released
        if (!pressed) {
            grayHelper.applyTextColor();
        }
    }
}
