/*
 * Makes listener calls with 0 or 8 from an advert's numeric user id and contact flags. Only when
 * numericUserId is non-null and differs from userIdPreference does it call onPageVisible(0) and
 * then pick values for onPageRequested and onPageScrolled from has_sms, has_phone and
 * phoneChecked. Otherwise it makes the single call onPageStateChanged(8).
 */
package app.contact;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import app.gallery.model.PageChangeListener;

public class ContactButtonsController {
    public PageChangeListener view;

    public ContactButtonsController(PageChangeListener view) {
        this.view = view;
    }

    public void updateContactButtons(boolean phoneChecked, Ad detailsObject, String userIdPreference) {
        if (detailsObject.numericUserId != null && !detailsObject.numericUserId.equals(userIdPreference)) {
            view.onPageVisible(0);
            // Without SMS, onPageRequested always gets 8. Only has_phone together with
            // phoneChecked then leads to onPageReset and onPageScrolled(0).
            if (!detailsObject.has_sms) {
                view.onPageRequested(8);
                if (detailsObject.has_phone && phoneChecked) {
                    view.onPageReset();
                    view.onPageScrolled(0);
                } else {
                    view.onPageScrolled(8);
                }
            } else if (detailsObject.has_phone && phoneChecked) {
                view.onPageRequested(0);
                view.onPageScrolled(0);
            } else {
                view.onPageRequested(8);
                view.onPageScrolled(8);
            }
        } else {
            view.onPageStateChanged(8);
        }
    }
}
