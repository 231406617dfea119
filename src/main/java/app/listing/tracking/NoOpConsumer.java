/*
 * A shared consumer that ignores its argument. The tracking listeners pass it as the fourth
 * subscribe callback.
 */
package app.listing.tracking;

public final class NoOpConsumer implements io.reactivex.functions.Consumer
{
    public static final NoOpConsumer INSTANCE;
    
    static {
        INSTANCE = new NoOpConsumer();
    }
    
    @Override
    public final void accept(final Object o) {
    }
}
