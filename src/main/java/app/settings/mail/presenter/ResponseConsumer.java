/*
 * Success callback of both save streams. It passes the unwrapped BaseResponse to showResponse,
 * which reports the outcome and closes the dialog. The call is skipped when the view is null or
 * inactive.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;

import app.settings.mail.view.contract.MailNotificationsView;

import io.reactivex.functions.Consumer;

public final class ResponseConsumer implements Consumer<BaseResponse> {

    public final MailNotificationsPresenter presenter;

    public ResponseConsumer(MailNotificationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(BaseResponse response) {
        MailNotificationsView view = presenter.view;
        if (view != null && view.isViewActive()) {
            view.showResponse(response);
        }
    }
}
