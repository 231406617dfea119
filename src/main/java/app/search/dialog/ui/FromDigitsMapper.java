package app.search.dialog.ui;

/**
 * Maps each "from" text change to the field's current text with every non-digit removed, e.g. "1
 * 200" becomes "1200".
 */
public class FromDigitsMapper implements j.b.c0.d<g.g.a.b.a, String> {

    private final RangeSearchDialog dialog;

    public FromDigitsMapper(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public String apply(g.g.a.b.a textViewAfterTextChangeEvent) throws Exception {
        return dialog.fromEditText.getText().toString().replaceAll("[^\\d]", "");
    }
}
