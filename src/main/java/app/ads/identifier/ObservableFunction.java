package app.ads.identifier;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import io.reactivex.Scheduler;

/**
 * Ignores its input and returns the value given in the constructor
 */
public final class ObservableFunction implements io.reactivex.functions.Function {

	public final Scheduler source;

	public ObservableFunction(Scheduler source) {
		this.source = source;
	}

	@Override
	public Object apply(Object stringObservable) {
		// The local code is never read; the input is ignored and the constructor's value is always
		// returned.
		int code = RealEstateApplication.DEFAULT_CODE;
		return source;
	}
}
