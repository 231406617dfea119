package app.search.dialog.ui;

/**
 * Lets "from" change events through only when FromValueObserver is not rewriting the field itself.
 */
public class FromNotUpdatingPredicate implements j.b.c0.e_2<g.g.a.b.a> {

    private final RangeSearchDialog dialog;

    public FromNotUpdatingPredicate(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean test(g.g.a.b.a event) throws Exception {
        return !dialog.fromUpdating;
    }
}
