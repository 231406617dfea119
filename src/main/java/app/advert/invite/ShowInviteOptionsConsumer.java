/*
 * Success callback for the sheet's advert load. It casts the emitted value to Ad and has the
 * dialog bind the title, description and share buttons on the view captured at setup.
 */
package app.advert.invite;

import android.view.View;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

public final class ShowInviteOptionsConsumer implements io.reactivex.functions.Consumer {

    public final InviteBottomSheetDialog dialog;
    public final View view;
    public final boolean toastEnabled;

    public ShowInviteOptionsConsumer(InviteBottomSheetDialog dialog, View view, boolean enableToast) {
        this.dialog = dialog;
        this.view = view;
        this.toastEnabled = enableToast;
    }

    @Override public final void accept(Object ad) {
        dialog.bindInviteOptions(view, (Ad) ad);
    }
}
