package app.search.dialog.ui;

/**
 * Lets "to" change events through only when ToValueObserver is not rewriting the field itself.
 */
public class ToNotUpdatingPredicate implements j.b.c0.e_2<g.g.a.b.a> {

    private final RangeSearchDialog dialog;

    public ToNotUpdatingPredicate(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean test(g.g.a.b.a event) throws Exception {
        return !dialog.toUpdating;
    }
}
