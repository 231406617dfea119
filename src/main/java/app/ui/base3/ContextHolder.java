/*
 * Has only a constructor that takes a Context, and keeps no state.
 */
package app.ui.base3;

import android.content.Context;

public class ContextHolder {

    public ContextHolder(Context context) {
    }
}
