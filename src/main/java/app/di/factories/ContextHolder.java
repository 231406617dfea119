/*
 * Plain holder that keeps one Android Context in a public, reassignable field.
 */
package app.di.factories;

import android.content.Context;

public class ContextHolder {

    public Context context;

    public ContextHolder(Context context) {
        this.context = context;
    }

}
