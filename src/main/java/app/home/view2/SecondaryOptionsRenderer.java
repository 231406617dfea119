/*
 * Runnable posted to the UI thread that rebuilds the home screen's bottom row of counter buttons.
 * It creates a horizontal LinearLayout aligned to the parent's bottom with a 20 dp bottom margin,
 * removes any earlier row with the same id, and adds an inflated SecondaryOptionView per option in
 * list order, each tagged with its Option and sending clicks to the fragment. Enabled options show
 * their count and selected icon; the others show an empty label and the plain icon.
 */
package app.home.view2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belvibex.verticals.realestate.home.model.data.Option;
import com.belvibex.verticals.realestate.home.view.custom.SecondaryOptionView;

import app.format.Formats;
import app.home.view.style.HomeStyle;

import java.util.List;
import java.util.Objects;

import ua.otodom.R;

/**
 * Populates the Home Fragment with the available options/ buttons
 */
public class SecondaryOptionsRenderer implements Runnable {

    public final HomeFragment fragment;
    public final List<Option> options;

    /**
     * @param fragment The HomeFragment instance
     * @param options  List of options/ buttons to display
     */
    public SecondaryOptionsRenderer(HomeFragment fragment, List<Option> options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void run() {
        HomeStyle style = fragment.homeRouter;
        Context context = fragment.getContext();
        List<Option> options = this.options;
        Formats formatter = fragment.gpsHelper;
        // Throws NullPointerException before any view changes if homeRouter or gpsHelper is null.
        Objects.requireNonNull(style);
        LinearLayout layout = new LinearLayout(context);
        layout.setId(R.id.home_secondary_layout);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // Height wraps the content; for example density 3 gives a 60 px bottom margin.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        float scaledDIP = context.getResources().getDisplayMetrics().density;
        Objects.requireNonNull(formatter);
        int margin = (int) (scaledDIP * 20);
        params.setMargins(0, 0, 0, margin); // bottom margin
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.setWeightSum(options.size());
        layout.setLayoutParams(params);
        layout.removeAllViewsInLayout();
        // Removing the old row by id lets each refresh replace it; the primary row's ABOVE rule
        // refers to this same id.
        fragment.parentLayout.removeView(fragment.parentLayout.findViewById(R.id.home_secondary_layout));
        for (Option option : options) {
            SecondaryOptionView secondaryOptionView = (SecondaryOptionView) LayoutInflater.from(fragment.getContext()).inflate(R.layout.secondary_option_item, layout, false);
            secondaryOptionView.setOnClickListener(fragment);
            secondaryOptionView.setTag(option);
            // The presenter enables an option only when its count is above zero, so count 4 shows
            // "4" with the full icon; String.format uses the default locale, so the digits follow
            // it.
            if (option.isEnabled()) {
                secondaryOptionView.textView.setText(String.format("%d", option.getCount()));
                secondaryOptionView.imageView.setImageResource(option.getSelectedDrawable());
            } else {
                secondaryOptionView.textView.setText("");
                secondaryOptionView.imageView.setImageResource(option.getDrawable());
            }
            layout.addView(secondaryOptionView);
        }
        // addView throws if the child already has a parent, so any existing parent is detached
        // first.
        if (layout.getParent() != null) {
            ((ViewGroup) layout.getParent()).removeView(layout);
        }
        fragment.parentLayout.addView(layout);
    }

}
