/*
 * Creates AlertDialog builders whose content is the generic dialog layout with its dialog_text
 * filled in, from either a string resource or a literal string. The stored ApiLevelChecker decides
 * on each call whether the StyleDialog theme is applied. The builder is returned without being
 * shown, so callers can add a title or buttons before create().
 */
package app.notify.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.device.ApiLevelChecker;

import ua.otodom.R;

public class DialogBuilderFactory {
    public ApiLevelChecker deviceProfile;

    public DialogBuilderFactory(ApiLevelChecker deviceProfile) {
        this.deviceProfile = deviceProfile;
    }

    /**
     * resId is passed to TextView.setText(int), so it must name a string resource and not a
     * layout.
     */
    public AlertDialog.Builder createDialog(Context context, int resId) {
        AlertDialog.Builder builder;
        if (deviceProfile.isLollipopMr1OrLater()) {
            builder = new AlertDialog.Builder(context, R.style.StyleDialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        View customLayout = inflateMessageView(context, resId);
        builder.setView(customLayout);
        return builder;
    }

    /**
     * Uses the same theme choice as createDialog, but shows the text as given. A null text shows
     * as empty.
     */
    public AlertDialog.Builder createDialogWithText(Context context, String text) {
        AlertDialog.Builder builder;
        if (deviceProfile.isLollipopMr1OrLater()) {
            builder = new AlertDialog.Builder(context, R.style.StyleDialog);
        } else {
            builder = new AlertDialog.Builder(context);
        }
        View customLayout = inflateTextView(context, text);
        builder.setView(customLayout);
        return builder;
    }

    /**
     * Every call inflates a fresh view without a parent, so one view is never shared between
     * dialogs.
     */
    public final View inflateMessageView(Context context, int resId) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        view = inflater.inflate(R.layout.dialog_generic_layout, null);
        TextView main = view.findViewById(R.id.dialog_text);
        main.setText(resId);
        return view;
    }

    public final View inflateTextView(Context context, String text) {
        View result;
        LayoutInflater inflater = LayoutInflater.from(context);
        result = inflater.inflate(R.layout.dialog_generic_layout, null);
        TextView dialogText = (TextView) result.findViewById(R.id.dialog_text);
        dialogText.setText(text);
        return result;
    }

}
