/*
 * Observer that copies each emitted advertising id into the given tracking parameters;
 * subscription, completion and errors change nothing.
 */
package app.ads.identifier;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import app.listing.tracking.NinjaParameters;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingsSubscriber implements Observer {
	public final NinjaParameters settings;

	public SettingsSubscriber(RealEstateApplication application, NinjaParameters settings) {
		this.settings = settings;
	}

	@Override
	public void onNext(Object value) {
		// Later emissions overwrite earlier ones, so the last id wins.
		settings.googleAdvertisingId = (String) value;
	}

	@Override
	public void onSubscribe(Disposable d) {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onError(Throwable e) {

	}
}
