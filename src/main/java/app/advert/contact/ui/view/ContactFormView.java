package app.advert.contact.ui.view;

import app.account.api.AccountMarker;

/**
 * The contact form screen as its presenter holds it.
 */
public interface ContactFormView extends AccountMarker {
}
