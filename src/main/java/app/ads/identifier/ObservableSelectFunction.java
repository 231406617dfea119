package app.ads.identifier;

import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import j.b.t;

/**
 * Ignores its input and returns the value given in the constructor
 */
public final class ObservableSelectFunction implements j.b.c0.d {

	public final t source;

	public ObservableSelectFunction(t source) {
		this.source = source;
	}

	@Override
	public Object apply(Object stringCallable) {
		// The local code is never read; the input is ignored and the constructor's value is always
		// returned.
		int code = RealEstateApplication.DEFAULT_CODE;
		return source;
	}
}
