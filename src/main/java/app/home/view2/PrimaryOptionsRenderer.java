/*
 * Runnable posted to the UI thread that rebuilds the home screen's primary option row. It builds a
 * horizontal LinearLayout 100 dp tall and placed above the secondary row, removes any earlier
 * primary row from the fragment's parentLayout by id, and fills the new one with an inflated
 * PrimaryOptionView per option, each tagged with its Option and sending clicks to the fragment. A
 * 10 dp Space separates neighbouring options.
 */
package app.home.view2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;

import com.belvibex.verticals.realestate.home.model.data.Option;
import com.belvibex.verticals.realestate.home.view.custom.PrimaryOptionView;

import app.format.Formats;
import app.home.view.style.HomeStyle;
import app.util.DrawableLoader;

import java.util.List;
import java.util.Objects;

import ua.otodom.R;

/**
 * Populates the Home Fragment with the primary options
 */
public class PrimaryOptionsRenderer implements Runnable {

    public final HomeFragment fragment;
    public final List<Option> options;

    /**
     * @param fragment The HomeFragment instance
     * @param options  List of options to display
     */
    public PrimaryOptionsRenderer(HomeFragment fragment, List<Option> options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void run() {
        // Style and formatter are fetched and null-checked, so a missing homeRouter or gpsHelper
        // throws NullPointerException before any view changes.
        HomeStyle style = fragment.homeRouter;
        Context context = fragment.getContext();
        List<Option> options = this.options;
        Formats formatter = fragment.gpsHelper;
        Objects.requireNonNull(style);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.home_primary_layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float scaledDIP = metrics.density;
        Objects.requireNonNull(formatter);
        // Sizes convert dp to pixels by density and truncate; for example density 2.75 gives a
        // height of 275 px and margins of 55 px.
        int optionHeight = (int) (metrics.density * 100);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, optionHeight);
        int margin = (int) (scaledDIP * 20);
        params.setMargins(margin, 0, margin, margin);
        // RelativeLayout resolves this rule against a sibling with the secondary row's id, which
        // SecondaryOptionsRenderer adds to the same parent.
        params.addRule(RelativeLayout.ABOVE, R.id.home_secondary_layout);
        // Weight sum equals the option count, for example 2 for the two options the presenter
        // sends.
        layout.setWeightSum(options.size());
        layout.setLayoutParams(params);
        layout.removeAllViewsInLayout();
        // Removing the earlier row by id keeps repeated refreshes from stacking rows.
        fragment.parentLayout.removeView(fragment.parentLayout.findViewById(R.id.home_primary_layout));
        for (int i = 0; i < this.options.size(); i++) {
            // Inflated with the new layout as parent only for its layout params; addView below
            // attaches it.
            PrimaryOptionView optionView = (PrimaryOptionView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.primary_option_item, layout, false);
            optionView.setOnClickListener(fragment);
            DrawableLoader helper = fragment.searchTracker;
            Option option = this.options.get(i);
            optionView.textView.setText(option.getText());
            optionView.imageView.setImageDrawable(helper.getCompatDrawable(optionView.getContext(), option.getDrawable()));
            optionView.setTag(option);
            layout.addView(optionView);
            // spacing between neighbouring options
            if (i < this.options.size() - 1) {
                // With n options, n−1 spaces are added, so two options give option, space, option;
                // each space is 10 dp wide and full height.
                Context viewContext = fragment.getContext();
                Formats formats = fragment.gpsHelper;
                Space space = new Space(viewContext);
                float scaledDIPSpace = viewContext.getResources().getDisplayMetrics().density;
                Objects.requireNonNull(formats);
                LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams((int) (scaledDIPSpace * 10), LinearLayout.LayoutParams.MATCH_PARENT);
                space.setLayoutParams(spaceParams);
                layout.addView(space);
            }
        }
        // addView throws if the child already has a parent, so any existing parent is detached
        // first.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        fragment.parentLayout.addView(layout);
    }

}
