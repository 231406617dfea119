/*
 * Marker type with no methods; both dialog fragments hold their presenter through it and cast back
 * to MailNotificationsPresenter.
 */
package app.settings.mail.presenter.contract;

public interface Presenter {

}
