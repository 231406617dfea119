/*
 * Turns a definition Response into its body. A 2xx status yields the parsed body; any other status
 * throws an Exception with no message, which the stream delivers to PresenterErrorConsumer. A null
 * body on success makes RxJava's map signal a NullPointerException instead.
 */
package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import io.reactivex.functions.Function;

import retrofit2.Response;

public final class DefinitionResponseUnwrapper implements Function<Response<MailNotificationsDefinitionResponse>, MailNotificationsDefinitionResponse> {

    public static final DefinitionResponseUnwrapper instance = new DefinitionResponseUnwrapper();

    @Override
    public final MailNotificationsDefinitionResponse apply(Response<MailNotificationsDefinitionResponse> response) throws Exception {
        if (response.isSuccessful()) {
            return response.body();
        } else {
            throw new Exception();
        }
    }
}
