/*
 * Callback for an object that can be asked to finish.
 */
package app.location.picker.callback;

public interface Finishable {

    void finish();
}
