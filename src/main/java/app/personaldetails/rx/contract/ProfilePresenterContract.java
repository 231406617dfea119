/*
 * Empty marker type for the dialog's presenter field; callers cast it to ProfilePresenter.
 */
package app.personaldetails.rx.contract;

public interface ProfilePresenterContract {

}
