package app.ads.identifier;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import app.listing.tracking.TrackingSettings;

import j.b.s;

/**
 * Copies each received value into the settings; subscription, completion and errors are ignored.
 */
public class SettingsSubscriber implements s {
	public final TrackingSettings settings;

	public SettingsSubscriber(RealEstateApplication application, TrackingSettings settings) {
		this.settings = settings;
	}

	@Override
	public void b(Object value) {
		// Each value must be a String, or the cast throws.
		settings.value = (String) value;
	}

	@Override
	public void a(j.b.b0.b d) {

	}

	@Override
	public void onComplete() {

	}

	@Override
	public void onError(Throwable e) {

	}
}
