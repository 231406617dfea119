package app.core.base.main.ads.detail.callback;

/** Callback of an ad screen, held by FilterHolder for the images component. */
public interface AdCallback {
}
