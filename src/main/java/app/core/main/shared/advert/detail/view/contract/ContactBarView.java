package app.core.main.shared.advert.detail.view.contract;

import app.gallery.model.PageChangeListener;

/**
 * The advert screen's contact bar, driven by ContactButtonsController through PageChangeListener.
 */
public interface ContactBarView extends PageChangeListener {
}
