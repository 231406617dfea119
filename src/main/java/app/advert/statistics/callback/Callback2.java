package app.advert.statistics.callback;

/**
 * @param <R> The type of the result.
 * @param <E> The type of Throwable.
 */
public interface Callback2<R, E extends Throwable> {

}
