package g.c.a.a.app.ui.dialog;

import app.support.SignInClient;

/**
 * Mutable holder for a sign-in client.
 */
public class SignInHolder {
    public SignInClient googleClient;
}
