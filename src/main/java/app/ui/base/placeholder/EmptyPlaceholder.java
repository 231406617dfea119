/*
 * Empty class with no fields or methods, so it carries no state or behaviour.
 */
package app.ui.base.placeholder;

public class EmptyPlaceholder {

}
