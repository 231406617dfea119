/*
 * A shared completion callback that does nothing. The tracking listeners pass it so that finishing
 * needs no handling.
 */
package app.listing.tracking;

public final class NoOpAction implements io.reactivex.functions.Action
{
    public static final NoOpAction INSTANCE;
    
    static {
        INSTANCE = new NoOpAction();
    }
    
    @Override
    public final void run() {
    }
}
