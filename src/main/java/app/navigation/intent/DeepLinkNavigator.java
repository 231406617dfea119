/*
 * Launches activities from deep links. buildIntent builds an explicit Intent for the target class.
 * It carries over the source's action and data, copies the source extras plus the given string
 * map, and sets fixed launch flags. startWithBackStack launches an intent behind the parent
 * activities declared for a class, so Back leads up through them.
 */
package app.navigation.intent;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;

public class DeepLinkNavigator
{
    public void startWithBackStack(final Context context, final Intent intent, final Class<?> clazz) {
        final TaskStackBuilder create = TaskStackBuilder.create(context);
        // The parents come from those declared for the class, and the given intent goes on top of
        // them.
        create.addParentStack(clazz);
        create.addNextIntent(intent);
        // The PendingIntent uses request code 0, so repeated launches share one PendingIntent.
        final PendingIntent pendingIntent = create.getPendingIntent(0, 134217728);
        try {
            pendingIntent.send();
        }
        catch (PendingIntent.CanceledException ex) {
            // If the PendingIntent was cancelled, the intent is started directly, without the
            // synthetic back stack.
            context.startActivity(intent);
        }
    }
    
    public Intent buildIntent(final Context context, final Intent intent, final Class<?> clazz, final Map<String, String> map) {
        final Intent target = new Intent(context, clazz);
        if (target.getAction() == null) {
            // The action and data are copied only where the new intent has none.
            target.setAction(intent.getAction());
        }
        if (target.getData() == null) {
            target.setData(intent.getData());
        }
        final Bundle extras;
        if (intent.getExtras() != null) {
            // The source extras are copied into a new Bundle, so adding the map below leaves the
            // source intent's Bundle as it was.
            extras = new Bundle(intent.getExtras());
        }
        else {
            extras = new Bundle();
        }
        for (final Map.Entry<String, String> entry : map.entrySet()) {
            // Map entries overwrite source extras with the same key. For example, a source
            // "id"="1" plus a map "id"="2" sends "2".
            extras.putString(entry.getKey(), entry.getValue());
        }
        target.putExtras(extras);
        // setFlags replaces any flags already set rather than adding to them.
        target.setFlags(67108864 | 268435456);
        return target;
    }
}
