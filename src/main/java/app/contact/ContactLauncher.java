/*
 * Starts contact intents from a Context. dialPhone opens the dialer with a tel: URI built from the
 * number. startSmsIntent launches a prepared message intent, first adding an sms_body built from a
 * format resource and the advert id.
 */
package app.contact;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.customtabs.opener.ChromeTabOpener;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

public class ContactLauncher {

    public ChromeTabOpener repository;

    public ContactLauncher(ChromeTabOpener repository) {
        this.repository = repository;
    }

    public void dialPhone(String phone, Context context) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    public void startSmsIntent(Intent sendMessage, Ad detailsObject, int shortSmsMessage, Context context) {
        // The body is set only when categoryId is non-null and shortSmsMessage is non-zero;
        // otherwise the intent is started as passed.
        if (detailsObject.categoryId != null && shortSmsMessage != 0) {
            sendMessage.putExtra("sms_body", String.format(context.getString(shortSmsMessage), detailsObject.id));
        }
        context.startActivity(sendMessage);
    }
}
