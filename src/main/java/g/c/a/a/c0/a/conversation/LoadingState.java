/*
 * Holds a loading flag shared by the presenter and its consumers; isSuccessful returns that flag.
 */
package g.c.a.a.c0.a.conversation;

import app.advert.contract.Succeedable;

public class LoadingState implements Succeedable {

    public boolean loading = false;

    @Override
    public boolean isSuccessful() {
        return loading;
    }
}
