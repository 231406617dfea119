package ad.details.fragment;

/**
 * Stateless error consumer shared as one instance, so failures are swallowed silently.
 */
public final class ThrowableConsumer implements io.reactivex.functions.Consumer {

    public static final ThrowableConsumer INSTANCE = new ThrowableConsumer();

    // Errors while loading the advert are ignored.
    @Override
    public final void accept(Object throwable) {
    }
}
