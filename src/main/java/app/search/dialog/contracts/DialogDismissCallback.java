/*
 * Declares an empty interface with no methods; RangeSearchDialog implements it.
 */
package app.search.dialog.contracts;

public interface DialogDismissCallback {
}
