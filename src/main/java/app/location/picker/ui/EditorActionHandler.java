/*
 * Forwards editor actions to LocationRegionFragment.onEditorAction and always returns false, so
 * the action is not reported as consumed and the TextView's default handling still runs.
 */
package app.location.picker.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final public class EditorActionHandler implements  TextView.OnEditorActionListener {

    final public LocationRegionFragment host;

    public EditorActionHandler(LocationRegionFragment host) {
        this.host = host;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        host.onEditorAction(textView, actionId, keyEvent);
        return false;
    }
}
