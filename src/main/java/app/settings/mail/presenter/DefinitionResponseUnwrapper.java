package app.settings.mail.presenter;

import com.belvibex.verticals.realestate.settings.emailnotifications.model.data.MailNotificationsDefinitionResponse;

import j.b.c0.d;

import q.y;

/**
 * Turns an unsuccessful response into a plain Exception, so the error consumer handles HTTP
 * failures and network failures alike.
 */
public final class DefinitionResponseUnwrapper implements d<y<MailNotificationsDefinitionResponse>, MailNotificationsDefinitionResponse> {

    public static final DefinitionResponseUnwrapper instance = new DefinitionResponseUnwrapper();

    @Override
    public final MailNotificationsDefinitionResponse apply(y<MailNotificationsDefinitionResponse> response) throws Exception {
        // On success the body is returned as it stands and is not checked for null.
        if (response.a()) {
            return response.b;
        } else {
            throw new Exception();
        }
    }
}
