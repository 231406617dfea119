/*
 * Type of the home view; it declares no methods of its own.
 */
package app.home.view.contract;

public interface HomeView {

}
