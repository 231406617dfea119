/*
 * Holds reusable RxJava transformers for Single, Maybe and Observable chains, meant to be applied
 * with compose. Each one moves the subscription onto the io scheduler and the emissions onto the
 * Android main thread. The fields are created once per instance and use raw types. The generic
 * method hands back the same Maybe transformer, typed to the caller's element type.
 */
package app.rx;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SchedulerTransformers {

    /**
     * Each transformer subscribes upstream on Schedulers.io() and delivers results on the main thread,
     * which keeps work off the delivery thread.
     */
    public final SingleTransformer singleSchedulers = new SingleTransformer() {
        @Override
        public SingleSource apply(Single upstream) {
            // subscribeOn decides where upstream work starts wherever it sits in the chain, while
            // observeOn switches only the operators after it. Everything placed after compose
            // therefore runs on the main thread.
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    public final MaybeTransformer maybeSchedulers = new MaybeTransformer() {
        @Override
        public MaybeSource apply(Maybe upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /**
     * Wraps Observable chains with the same two schedulers as the Single and Maybe transformers.
     */
    public final ObservableTransformer flowableSchedulers = new ObservableTransformer() {
        @Override
        public ObservableSource apply(Observable upstream) {
            return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        }
    };

    /** The Maybe transformer, typed for Kotlin callers. */
    @SuppressWarnings("unchecked")
    public <T> MaybeTransformer<T, T> maybeSchedulers() {
        // Returns the shared field, so every caller gets one instance whatever T is. The unchecked
        // conversion holds because the transformer passes elements through unchanged.
        return maybeSchedulers;
    }
}
