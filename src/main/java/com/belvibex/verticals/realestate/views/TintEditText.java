package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.input.ColorTintHelper;
import app.ui.input.Grayable;

import f.b.i.j_2;

public class TintEditText extends j_2 implements Grayable {
    public ColorTintHelper grayHelper = new ColorTintHelper(this);

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setIsGrayed(boolean isEmpty){
        ColorTintHelper helper = grayHelper;
        // Recomputes the tint only when the grayed flag actually changes.
        if (helper.grayed != isEmpty) {
            helper.grayed = isEmpty;
            helper.updateTint();
        }
    }

    @Override
    public void setPressed(boolean pressed){
        super.setPressed(pressed);
        // the tint is refreshed once the press is released
        if (!pressed) {
            grayHelper.updateTint();
        }
    }
}
