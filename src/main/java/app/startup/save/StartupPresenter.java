/*
 * Fetches startup data from the remote API and saves it locally. save() chains getStartup,
 * StartupExtractor and StartupObjectSaver into one Single that emits TRUE after the write. A
 * failure at any step reaches the subscriber as an error.
 */
package app.startup.save;

import app.parameters.repository.RemoteServiceHolder;
import app.parameters.repository.StartupExtractor;
import g.c.a.a.app.realm.RealmConfigManager;

import io.reactivex.Single;

public class StartupPresenter
{
    public final RealmConfigManager realmConfigManager;
    public final RemoteServiceHolder remoteServiceHolder;
    
    public StartupPresenter(final RealmConfigManager realmConfigManager, final RemoteServiceHolder remoteServiceHolder) {
        this.realmConfigManager = realmConfigManager;
        this.remoteServiceHolder = remoteServiceHolder;
    }
    
    public Single<Boolean> save() {
        final RemoteServiceHolder holder = this.remoteServiceHolder;
        // StartupExtractor must produce a StartupObject, because StartupObjectSaver casts its
        // input to that type. No scheduler is set here, so threading is left to the caller.
        return holder.apiHolder.api.getStartup().map(new StartupExtractor(holder)).map(new StartupObjectSaver(this));
    }
}
