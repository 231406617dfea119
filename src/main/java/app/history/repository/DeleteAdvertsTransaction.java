/*
 * Realm transaction that deletes every stored RealmAdvert when executed; the repository passed to
 * the constructor is not kept.
 */
package app.history.repository;

import com.belvibex.verticals.realestate.history.model.RealmAdvert;

import io.realm.Realm;

public class DeleteAdvertsTransaction implements Realm.Transaction {

    public DeleteAdvertsTransaction(HistoryRepository historyRepository) {}

    @Override
    public void execute(Realm realm) {
        realm.delete(RealmAdvert.class);
    }
}
