/*
 * Handles the server's reply to a sent contact message. If the presenter's view is an active
 * ContactFragment, loading is hidden and the reply status picks the path. On "ok" it posts a
 * message event, tracks the send with the advert's details, and finishes the activity with the
 * email and search placeholder as its result. Any other status maps each form error onto the
 * matching input field, or shows it as a toast when the key is not a known field.
 */
package app.contact.listeners;

import android.content.Intent;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;
import com.belvibex.verticals.realestate.contact.model.ContactResponse;
import com.belvibex.verticals.realestate.contact.model.ContactStructure;
import com.belvibex.verticals.realestate.notification.event.MessageSentOrReceivedEvent;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.advert.contact.ui.ContactFragment;
import app.account.api.AccountMarker;
import app.listing.tracking.AdTracker;
import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class ContactResponseConsumer implements io.reactivex.functions.Consumer {
    public final ContactFormPresenter presenter;
    /**
     * The email the message was sent with. On success it is returned to the calling activity under
     * "email_key".
     */
    public final String userEmail;

    public ContactResponseConsumer(ContactFormPresenter presenter, String userEmail) {
        this.presenter = presenter;
        this.userEmail = userEmail;
    }

    @Override
    public final void accept(Object value) {
        ContactFormPresenter currentPresenter = this.presenter;
        String currentEmail = this.userEmail;
        ContactResponse contactResponse = (ContactResponse) value;
        AccountMarker currentView = currentPresenter.view;
        // An inactive or detached view gets nothing, not even the loading reset.
        if (currentView != null && ((ContactFragment) currentView).isFragmentActive()) {
            ((ContactFragment) currentPresenter.view).showLoading(false);
            ContactFragment currentFragment = (ContactFragment) currentPresenter.view;
            // The comparison is exact and case-sensitive, and a null status takes the error
            // branch.
            if ("ok".equals(contactResponse.getStatus())) {
                // The event is posted on the default EventBus before the activity check, so
                // subscribers hear of the send even when no activity is attached.
                EventBus.getDefault().post(new MessageSentOrReceivedEvent("", 1));
                ContactFormPresenter fragmentPresenter = currentFragment.presenter;
                Ad currentAd = currentFragment.advert;
                AdTracker tracker = fragmentPresenter.tracker;
                // The params map starts with event_type=click. The same map is then handed to
                // putAdDetails for the advert and to Ninja.trackEvent.
                HashMap<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("event_type", "click");
                tracker.putAdDetails(currentAd, paramsMap);
                Ninja.trackEvent("reply_message_sent", paramsMap);
                // Without an attached activity the result and finish steps are skipped, although
                // the event and tracking above have already run.
                if (currentFragment.getActivity() != null) {
                    Intent openIntent = new Intent();
                    openIntent.putExtra("email_key", currentEmail);
                    openIntent.putExtra("description_key", contactResponse.getSearchPlaceholder());
                    // Result code 2 goes back with the intent, then finish closes the activity.
                    currentFragment.getActivity().setResult(2, openIntent);
                    currentFragment.getActivity().finish();
                }
            } else {
                ContactFormPresenter errorPresenter = currentFragment.presenter;
                Map errors = contactResponse.getFormErrors();
                // A null or empty error map leaves the form as it is, apart from the hidden
                // loading indicator.
                if (errors != null && errors.size() > 0) {
                    Iterator fieldIterator = errors.entrySet().iterator();

                    while (fieldIterator.hasNext()) {
                        Map.Entry entry = (Map.Entry) fieldIterator.next();
                        String fieldKey = (String) entry.getKey();
                        // Known server keys map to form fields: email to EMAIL, userFromName to
                        // NAME, userFromPhone to PHONE, and message to CONTENT. Each one first
                        // reveals the field layout, then sets the value's text as the input's
                        // error. For example, {"userFromPhone": "Invalid"} shows the phone field
                        // with the error "Invalid".
                        if ("email".equals(fieldKey)) {
                            ((ContactFragment) errorPresenter.view).showFieldLayout(ContactStructure.Field.EMAIL);
                            ((ContactFragment) errorPresenter.view).emailInput.setError(errors.get(fieldKey).toString());
                        } else if ("userFromName".equals(fieldKey)) {
                            ((ContactFragment) errorPresenter.view).showFieldLayout(ContactStructure.Field.NAME);
                            ((ContactFragment) errorPresenter.view).nameInput.setError(errors.get(fieldKey).toString());
                        } else if ("userFromPhone".equals(fieldKey)) {
                            ((ContactFragment) errorPresenter.view).showFieldLayout(ContactStructure.Field.PHONE);
                            ((ContactFragment) errorPresenter.view).phoneInput.setError(errors.get(fieldKey).toString());
                        } else if ("message".equals(fieldKey)) {
                            ((ContactFragment) errorPresenter.view).showFieldLayout(ContactStructure.Field.CONTENT);
                            ((ContactFragment) errorPresenter.view).contentInput.setError(errors.get(fieldKey).toString());
                        } else {
                            // Any other key is shown as a toast through trackingHelper, one toast
                            // per such entry, in the map's iteration order.
                            AccountMarker errorView = errorPresenter.view;
                            String errorMessage = entry.getValue().toString();
                            ContactFragment errorFragment = (ContactFragment) errorView;
                            errorFragment.trackingHelper.showToastMessage(errorFragment.getActivity(), errorMessage);
                        }
                    }

                }
            }
        }

    }
}
