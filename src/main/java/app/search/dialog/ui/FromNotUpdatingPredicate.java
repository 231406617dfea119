/*
 * Drops from-field text events while the dialog's fromUpdating flag is set, so text that
 * FromValueObserver writes back does not re-enter the stream.
 */
package app.search.dialog.ui;

public class FromNotUpdatingPredicate implements io.reactivex.functions.Predicate<com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent> {

    private final RangeSearchDialog dialog;

    public FromNotUpdatingPredicate(RangeSearchDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean test(com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent event) throws Exception {
        return !dialog.fromUpdating;
    }
}
