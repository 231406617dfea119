/*
 * Error callback for the sheet's advert load; it takes no action, so a failed load leaves the
 * buttons unbound.
 */
package app.advert.invite;

public final class IgnoreErrorConsumer implements io.reactivex.functions.Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override public final void accept(Object error) {
        Throwable e = (Throwable) error;
        int noError = InviteBottomSheetDialog.NO_ERROR;
    }
}
