/*
 * Consumes the debounced, digits-only to text. It stores the text as the temporary upper bound and
 * selects the matching list entry, then rewrites the field formatted and length-capped.
 */
package app.search.dialog.ui;

import ua.otodom.R;

public class ToValueObserver extends io.reactivex.observers.DisposableObserver<String> {

    private final RangeSearchDialog dialog;

    public ToValueObserver(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(String stringValue) {
        // Empty input clears the bound and passes "-1" to the adapter instead of a value.
        if (stringValue.length() > 0) {
            dialog.tempValues.valueTo = stringValue;
            dialog.toAdapter.selectValue(stringValue);
            if (!dialog.suppressTextSync) {
                // The flag makes ToNotUpdatingPredicate drop the change event raised by the
                // setText below, which would otherwise loop back here.
                dialog.toUpdating = true;
                stringValue = dialog.resourceHelper.formatNumber(stringValue);
                // Cuts the formatted text to at most the from_to_size resource value in
                // characters.
                stringValue = stringValue.substring(0, Math.min(stringValue.length(),
                        dialog.getResources().getInteger(R.integer.from_to_size)));
                dialog.toEditText.setText(stringValue);
                // Puts the cursor after the last character of the rewritten text.
                dialog.toEditText.setSelection(stringValue.length());
                dialog.toUpdating = false;
            }
        } else {
            dialog.tempValues.valueTo = "";
            dialog.toAdapter.selectValue("-1");
        }
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {

    }
}
