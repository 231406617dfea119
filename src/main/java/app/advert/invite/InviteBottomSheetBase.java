package app.advert.invite;

/**
 * Empty base class; it only fixes the superclass of the invite bottom sheet.
 */
public class InviteBottomSheetBase extends g.f.a.d.f.c_2 {

}
