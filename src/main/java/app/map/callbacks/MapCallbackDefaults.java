/*
 * MenuAction whose execute always returns false, shared as the INSTANCE singleton.
 */
package app.map.callbacks;

import com.belvibex.verticals.realestate.map.view.MapActivity;

public final class MapCallbackDefaults implements MapActivity.MenuAction {

  public static final MapCallbackDefaults INSTANCE = new MapCallbackDefaults();

  @Override public final boolean execute() {
    return false;
  }
}
