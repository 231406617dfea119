/*
 * Dialog click handler that, for an offer type id, copies the matching offer type and a category
 * containing it from Realm into the current search and saves that search. It then finishes the
 * advert activity and opens the main activity on the search screen.
 */
package advert.detail.listener;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.advert.detail.view.activity.RealEstateAdActivity;
import com.belvibex.verticals.realestate.database.module.data.search.Category;
import com.belvibex.verticals.realestate.database.module.data.search.OfferType;
import com.belvibex.verticals.realestate.database.module.data.search.SearchObject;

import io.realm.Realm;
import io.realm.RealmModel;

import search.storage.SearchRepository;

public final class SearchRedirectListener implements DialogInterface.OnClickListener {
    public final RealEstateAdActivity activity;
    public final String offerTypeId;

    public SearchRedirectListener(RealEstateAdActivity activity, String offerTypeId) {
        this.activity = activity;
        this.offerTypeId = offerTypeId;
    }

    @Override
    public final void onClick( DialogInterface dialog, int which ) {
        // Stores the search for the chosen offer type in Realm and jumps to the search screen.
        final RealEstateAdActivity a = activity;
        SearchRepository searchRepository = a.presenter.searchRepository;
        SearchObject search = searchRepository.getCurrentSearch();
        Realm realm = Realm.getInstance( searchRepository.realmProvider.getConfiguration( "search_db" ) );
        // offerTypeId must be numeric; otherwise Integer.parseInt throws NumberFormatException
        // before anything is written.
        OfferType offerType = (OfferType) realm.copyFromRealm( (RealmModel) realm.where( OfferType.class )
                .equalTo( "id", Integer.valueOf( Integer.parseInt( offerTypeId ) ) ).findFirst() );
        // The category is the first one whose offerTypes list contains this id. copyFromRealm
        // detaches both objects so they can be set on the search.
        search.setCategory( (Category) realm.copyFromRealm( (RealmModel) realm.where( Category.class )
                .equalTo( "offerTypes.id", Integer.valueOf( Integer.parseInt( offerTypeId ) ) ).findFirst() ) );
        search.setOfferType( offerType );
        realm.beginTransaction();
        realm.copyToRealmOrUpdate( search );
        realm.commitTransaction();
        // The Realm instance is closed before the activity finishes, so it is not left open once
        // the screen is gone.
        realm.close();
        a.finish();
        Bundle extras = new Bundle();
        // The "fragment" extra tells the main activity which screen to show.
        extras.putString( "fragment", "https://www.realty.example/search" );
        Intent intent = new Intent( a, RealEstateMainActivity.class );
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity in the task and removes any
        // activities above it.
        intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        intent.putExtras( extras );
        a.startActivity( intent );
    }
}
