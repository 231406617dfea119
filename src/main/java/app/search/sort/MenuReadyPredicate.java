/*
 * Rx filter that lets a value through only while the controller has a menu host attached, ignoring
 * the value itself.
 */
package app.search.sort;

import io.reactivex.functions.Predicate;

public final class MenuReadyPredicate implements Predicate {
    public final SearchMenuController controller;

    public MenuReadyPredicate(SearchMenuController controller) {
        this.controller = controller;
    }

    @Override
    public boolean test(Object searchSortObjects) {
        return controller.menuHost != null;
    }
}
