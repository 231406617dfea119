/*
 * Callbacks the presenter's consumers use to reach a dialog. Each consumer calls isViewActive
 * first and skips the other method when it returns false.
 */
package app.settings.mail.view.contract;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

public interface MailNotificationsView {

    void showDefinition(MailNotificationsDefinitionResponse definition);

    void showError(Throwable error);

    boolean isViewActive();

    void showResponse(BaseResponse baseResponse);

}
