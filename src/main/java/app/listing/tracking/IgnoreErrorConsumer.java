/*
 * A shared consumer that drops whatever it receives. The tracking listeners pass it as the error
 * callback, so a failed lookup emits no event.
 */
package app.listing.tracking;

public final class IgnoreErrorConsumer implements io.reactivex.functions.Consumer
{
    public static final IgnoreErrorConsumer INSTANCE;
    
    static {
        INSTANCE = new IgnoreErrorConsumer();
    }
    
    @Override
    public final void accept(final Object o) {
    }
}
