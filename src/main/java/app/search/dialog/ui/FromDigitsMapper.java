/*
 * Maps each text-change event from the dialog's from field to that field's current text with every
 * non-digit removed.
 */
package app.search.dialog.ui;

public class FromDigitsMapper implements io.reactivex.functions.Function<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent, String> {

    private final RangeSearchDialog dialog;

    public FromDigitsMapper(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String apply(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
        // The event is ignored and the field is read directly, so "1 250 000" gives "1250000",
        // "-12.5" gives "125", and empty text gives "".
        return dialog.fromEditText.getText().toString().replaceAll("[^\\d]", "");
    }
}
