/*
 * Maps each text-change event from the dialog's to field to that field's current text with every
 * non-digit removed.
 */
package app.search.dialog.ui;

public class ToDigitsMapper implements io.reactivex.functions.Function<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent, String> {

    private final RangeSearchDialog dialog;

    public ToDigitsMapper(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String apply(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) throws Exception {
        // The event is ignored and the field is read directly, so "2 000" gives "2000", "9.99"
        // gives "999", and empty text gives "".
        return dialog.toEditText.getText().toString().replaceAll("[^\\d]", "");
    }
}
