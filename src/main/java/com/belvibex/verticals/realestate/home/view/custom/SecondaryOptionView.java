/*
 * Looks up the tile's icon and label views when inflation finishes. Both fields are null before
 * that, and remain null when the inflated layout has no view with the matching id.
 */
package com.belvibex.verticals.realestate.home.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ua.otodom.R;

/**
 * The root of R.layout.secondary_option_item: a home tile with its icon and its text.
 */
public class SecondaryOptionView extends LinearLayout {
    public ImageView imageView;
    public TextView textView;

    public SecondaryOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        // Children exist only once inflation completes, which is why the lookups sit here rather
        // than in the constructor.
        super.onFinishInflate();
        imageView = findViewById(R.id.option_image);
        textView = findViewById(R.id.option_text);
    }
}
