/*
 * Drops to-field text events while the dialog's toUpdating flag is set, so text that
 * ToValueObserver writes back does not re-enter the stream.
 */
package app.search.dialog.ui;

public class ToNotUpdatingPredicate implements io.reactivex.functions.Predicate<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {

    private final RangeSearchDialog dialog;

    public ToNotUpdatingPredicate(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean test(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        return !dialog.toUpdating;
    }
}
