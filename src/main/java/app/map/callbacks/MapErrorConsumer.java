/*
 * Stateless RxJava error consumer shared through its single INSTANCE, so one object can serve as
 * the error handler for any subscription.
 */
package app.map.callbacks;

import com.belvibex.verticals.realestate.map.view.MapActivity;

import io.reactivex.functions.Consumer;

// Errors are ignored.
public final class MapErrorConsumer implements Consumer {

  public static final MapErrorConsumer INSTANCE = new MapErrorConsumer();

  @Override public final void accept(Object throwable) {
    int unsetPosition = MapActivity.UNSET_POSITION;
  }
}
