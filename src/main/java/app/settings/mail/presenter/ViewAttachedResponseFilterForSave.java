/*
 * View-present check for the plain save stream. When presenter.view is null, the save result is
 * dropped without reaching ResponseConsumer.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import io.reactivex.functions.Predicate;

public final class ViewAttachedResponseFilterForSave implements Predicate<BaseResponse> {

    public final MailNotificationsPresenter presenter;

    public ViewAttachedResponseFilterForSave(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final boolean test(BaseResponse data) {
        return presenter.view != null;
    }
}
