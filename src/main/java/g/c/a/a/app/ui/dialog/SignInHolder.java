package g.c.a.a.app.ui.dialog;

import com.facebook.CallbackManager;

/**
 * Mutable holder for the Facebook callback manager of the share dialog.
 */
public class SignInHolder {
    public CallbackManager callbackManager;
}
