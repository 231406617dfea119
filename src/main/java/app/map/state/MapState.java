/*
 * Mutable holder that pairs a MapListener with an enabled flag, which starts as true.
 */
package app.map.state;

import app.map.listeners.MapListener;

public class MapState {
  public boolean enabled = true;
  public MapListener listener;

  public MapState(MapListener listener) {
    this.listener = listener;
  }
}
