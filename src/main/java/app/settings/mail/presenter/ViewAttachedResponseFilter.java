/*
 * View-present check for the third-party save stream. A dropped response means the dialog is
 * neither updated nor dismissed.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Predicate;

public final class ViewAttachedResponseFilter implements Predicate<BaseResponse> {

    public final MailNotificationsPresenter presenter;

    public ViewAttachedResponseFilter(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(BaseResponse data) {
        return presenter.view != null;
    }
}
