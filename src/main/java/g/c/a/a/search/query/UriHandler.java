/*
 * Passes tracking parameters taken from an incoming URI to the ad tracker on the io scheduler, so
 * the call returns before the work is done.
 */
package g.c.a.a.search.query;

import android.net.Uri;

import app.listing.tracking.AdTracker;
import app.listing.tracking.DeepLinkTrackingConsumer;
import app.listing.tracking.NonEmptyMapPredicate;
import app.listing.tracking.UtmParamsExtractor;
import app.prefs.PreferencesStore;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class UriHandler {

	public final PreferencesStore repository;
	public final AdTracker handler;

	public UriHandler(PreferencesStore repository,
					  AdTracker handler) {
		this.repository = repository;
		this.handler = handler;
	}

	public void handleUri(Uri uri) {
		// A null uri fails here at once, on the caller's thread. Otherwise the extracted map is
		// dropped when empty, and only a non-empty map reaches the tracking consumer.
		Objects.requireNonNull(uri, "item is null");
		// Feeds the uri through a reactive chain that ends in the ad tracker
		Single.just(uri).map(UtmParamsExtractor.INSTANCE).filter(NonEmptyMapPredicate.INSTANCE).subscribeOn(Schedulers.io()).subscribe(new DeepLinkTrackingConsumer(handler));
	}
}
