package search.map;

import com.belvibex.verticals.realestate.data.parameters.CategoryParameter;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.Sort;

import io.reactivex.functions.Function;

/**
 * Loads the category sections for one offer type from Realm.
 */
public final class LoadCategoriesMapper implements Function {
    public final OfferType offerType;
    @Override
    public Object apply(Object obj) {
        RealmConfiguration realmConfiguration = (RealmConfiguration) obj;
        Realm realm = Realm.getInstance(realmConfiguration);
        // The matching object is copied out of Realm because the realm is closed before the result
        // is used. If no category has this id, an empty list is returned.
        CategoryParameter found = realm.where(CategoryParameter.class).equalTo("id", Integer.valueOf(offerType.getId())).sort("id", Sort.DESCENDING).findFirst();
        if (found == null) {
            realm.close();
            return new RealmList();
        }
        CategoryParameter categoryParameter = (CategoryParameter) realm.copyFromRealm(found);
        // Closed before returning; the detached copy is still readable afterwards.
        realm.close();
        return categoryParameter.getSections();
    }
    public LoadCategoriesMapper(OfferType offerType2) {
        this.offerType = offerType2;
    }
}
