/*
 * Consumes the debounced, digits-only from text. It stores the text as the temporary lower bound
 * and selects the matching list entry, then rewrites the field formatted and length-capped.
 */
package app.search.dialog.ui;

import ua.otodom.R;

public class FromValueObserver extends io.reactivex.observers.DisposableObserver<String> {

    private final RangeSearchDialog dialog;

    public FromValueObserver(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(String stringValue) {
        // Empty input clears the bound and passes "-1" to the adapter instead of a value.
        if (stringValue.length() > 0) {
            dialog.tempValues.valueFrom = stringValue;
            dialog.fromAdapter.selectValue(stringValue);
            if (!dialog.suppressTextSync) {
                // The flag makes FromNotUpdatingPredicate drop the change event raised by the
                // setText below, which would otherwise loop back here.
                dialog.fromUpdating = true;
                stringValue = dialog.resourceHelper.formatNumber(stringValue);
                // Cuts the formatted text to at most the from_to_size resource value in
                // characters.
                stringValue = stringValue.substring(0, Math.min(stringValue.length(),
                        dialog.getResources().getInteger(R.integer.from_to_size)));
                dialog.fromEditText.setText(stringValue);
                // Puts the cursor after the last character of the rewritten text.
                dialog.fromEditText.setSelection(stringValue.length());
                dialog.fromUpdating = false;
            }
        } else {
            dialog.tempValues.valueFrom = "";
            dialog.fromAdapter.selectValue("-1");
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
