/*
 * Marker type with no methods, held by ViewHolderRef.
 */
package app.ui.ads.contract;

public interface AdHolderView {

}
