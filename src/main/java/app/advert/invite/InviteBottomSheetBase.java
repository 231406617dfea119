/*
 * Empty BottomSheetDialogFragment subclass that InviteBottomSheetDialog extends, adding no
 * behavior.
 */
package app.advert.invite;

public class InviteBottomSheetBase extends com.google.android.material.bottomsheet.BottomSheetDialogFragment {

}
