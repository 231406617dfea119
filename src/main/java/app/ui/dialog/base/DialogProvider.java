package app.ui.dialog.base;

/** The dialog binding of the app graph (CacheFactory); nothing reads its members. */
public class DialogProvider {
}
