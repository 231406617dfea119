/*
 * View holder for a price row whose root view is a CheckableItemLayout. The constructor wires the
 * drawable loader into that layout, finds the title and price text views, and reads the from, to
 * and currency strings once, so building labels needs no resource lookups. buildLabel joins those
 * strings into bound labels, and applyBoldSpan marks a range of a label bold.
 */
package app.ui.search.adapter;

import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvibex.verticals.realestate.views.search.CheckableItemLayout;

import app.format.NumberFormatter;
import app.util.DrawableLoader;

import ua.otodom.R;

public class PriceRangeHolder extends RecyclerView.ViewHolder {
    public final NumberFormatter dataFormatter;
    public CheckableItemLayout layout;
    public TextView titleView;
    public TextView priceView;
    public String fromText;
    public String toText;
    public String anyValueText;
    public String currencyText;

    public PriceRangeHolder(View view, DrawableLoader vector, NumberFormatter dataFormatter) {
        super(view);
        Resources resources;
        this.layout = (CheckableItemLayout) view;
        this.dataFormatter = dataFormatter;
        this.layout.setVectorDrawableUtils(vector);
        this.titleView = (TextView) view.findViewById(R.id.tv_price_title);
        this.priceView = (TextView) view.findViewById(R.id.price_view_text);
        resources = view.getContext().getResources();
        this.fromText = resources.getString(R.string.search_from);
        this.toText = resources.getString(R.string.search_to);
        this.currencyText = resources.getString(R.string.currency);
        // The any-value text is a format string filled with the currency text, so the currency
        // must be read first.
        this.anyValueText = resources.getString(R.string.search_price_any_value, this.currencyText);
    }

    public final void applyBoldSpan(SpannableStringBuilder builder, int start, int end) {
        // Style 1 is Typeface.BOLD and flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text later
        // inserted at either edge of the range is not bolded.
        builder.setSpan(new StyleSpan(1), start, end, 33);
    }

    /**
     * Type 1 gives fromText, text and currencyText joined by single spaces, type 2 the same with
     * toText, and any other type an empty string; for type 2 and text "500" the result is toText +
     * " 500 " + currencyText.
     */
    public String buildLabel(int type, String text) {
        if (type == 1) {
            StringBuilder sb = new StringBuilder();
            sb.append(this.fromText).append(" ").append(text).append(" ");
            sb.append(this.currencyText);
            return sb.toString();
        } else if (type != 2) {
            return "";
        } else {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.toText).append(" ").append(text).append(" ");
            sb2.append(this.currencyText);
            return sb2.toString();
        }
    }
}
