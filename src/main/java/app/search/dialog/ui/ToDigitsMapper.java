package app.search.dialog.ui;

/**
 * Maps each "to" text change to the field's current text with every non-digit removed, e.g. "1
 * 200,5" becomes "12005".
 */
public class ToDigitsMapper implements j.b.c0.d<g.g.a.b.a, String> {

    private final RangeSearchDialog dialog;

    public ToDigitsMapper(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String apply(g.g.a.b.a textViewAfterTextChangeEvent) throws Exception {
        return dialog.toEditText.getText().toString().replaceAll("[^\\d]", "");
    }
}
