/*
 * Opens an InviteBottomSheetDialog for one advert. The advert's id goes under "advert_parameter"
 * and the isComingFromVas flag under "toast_parameter" as fragment arguments. These arguments are
 * attached before show, while the fragment is not yet added to the FragmentManager.
 */
package g.c.a.a.app.ui.dialog;

import android.os.Bundle;

import com.belvibex.verticals.realestate.advert.detail.model.data.Ad;

import androidx.fragment.app.FragmentManager;

import app.advert.invite.InviteBottomSheetDialog;

public class AdvertDialogLauncher {
    public void showAdvertDialog(boolean isComingFromVas, Ad ad, FragmentManager fragmentManager) {
        InviteBottomSheetDialog inviteBottomSheetDialog = new InviteBottomSheetDialog();
        Bundle bundle = new Bundle();
        int requestCode = InviteBottomSheetDialog.REQUEST_CODE;
        bundle.putString("advert_parameter", ad.id);
        bundle.putBoolean("toast_parameter", isComingFromVas);
        inviteBottomSheetDialog.setArguments(bundle);
        inviteBottomSheetDialog.show(fragmentManager, inviteBottomSheetDialog.getTag());
    }
}
