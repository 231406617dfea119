/*
 * Colors the first six laid-out lines of a text view. It places one foreground color span per line
 * on the given spannable, then sets that spannable back as the view's text. Line boundaries come
 * from the view's current layout. The view must therefore already be laid out and hold at least
 * six lines, and the spannable's text must match the displayed text.
 */
package app.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import ua.otodom.R;

public class SpanColorizer {

    public void colorizeLines(Context context, TextView textView, SpannableStringBuilder style) {
        // getLineEnd(n) is the offset just past line n, so consecutive ends bound each line. For
        // example, ends 10 and 22 make the second span cover offsets 10 to 22.
        int lineEnd1 = textView.getLayout().getLineEnd(0);
        int lineEnd2 = textView.getLayout().getLineEnd(1);
        int lineEnd3 = textView.getLayout().getLineEnd(2);
        int lineEnd4 = textView.getLayout().getLineEnd(3);
        int lineEnd5 = textView.getLayout().getLineEnd(4);
        int lineEnd6 = textView.getLayout().getLineEnd(5);

        // Apply colors to the first six lines
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)), 0, lineEnd1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at a span's edge from taking its color. The
        // spans meet end to start without overlapping.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)), lineEnd1, lineEnd2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)), lineEnd2, lineEnd3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)), lineEnd3, lineEnd4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_text)), lineEnd4, lineEnd5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the sixth line takes the light divider color; lines one to five use the gray text
        // color.
        style.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.gray_divider_light)), lineEnd5, lineEnd6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Set the styled text back to the TextView
        textView.setText(style);
    }
}
