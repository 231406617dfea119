/*
 * Exercises the login screen on its own in AccountActivity, and from the main drawer for the
 * social login, against the server Launcher starts. open builds the activity and finds its login
 * fragment, submit fills in and sends the form, and await polls the main looper until the session
 * store or the views reflect the server's answer. requests counts calls to one server path, so a
 * test can show that failed validation sent nothing. The password test expects exactly one server
 * session after login.
 */
package ua.otodom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ua.otodom.tracking.TrackingTest.received;

import android.os.Looper;
import android.view.View;

import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.facebook.AccessToken;
import com.facebook.login.LoginResult;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.account.logout.view.LogoutDialogFragment;
import app.login.view.LoginFragment;
import ua.otodom.R;
import ua.otodom.host.Launcher;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Idles so the activity's fragment transaction has committed. The fragment is found by the tag
     * "LoginFragment", and the cast fails if something else is there.
     */
    private LoginFragment open() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
    }

    /**
     * Up to 250 tries 20 ms apart, about 5 seconds, then a failing assertion if the condition
     * never held.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Counts every recorded request with exactly this path, so a test can compare the count before
     * and after an action.
     */
    private static int requests(String path) {
        return (int) Launcher.server.requests.stream().filter(r -> r.path.equals(path)).count();
    }

    private static void submit(LoginFragment f, String email, String password) {
        f.emailEditText.setText(email);
        f.passwordEditText.setText(password);
        f.loginButton.performClick();
    }

    @Test
    public void logsInWithPasswordAndLogsOut() throws Exception {
        LoginFragment f = open();
        RealEstateApplication app = (RealEstateApplication) f.requireActivity().getApplication();
        submit(f, "anna@example.test", "anna-pass");
        // The password user gets id "1001" in the session store.
        await(() -> "1001".equals(app.component.getUserSessionStore().userId));
        assertEquals("logged_password", app.component.getUserSessionStore().loginStatus);
        // Expects a single session on the server, which holds only if no earlier test left one
        // open.
        assertEquals(1, Launcher.server.sessions.size());
        // After login the fragment must be removing or already detached.
        assertTrue(f.isRemoving() || f.getActivity() == null);

        // A fresh AccountActivity from open() hosts the logout dialog, because the one that logged
        // in may be finishing.
        LogoutDialogFragment logout = new LogoutDialogFragment();
        logout.show(open().requireActivity().getSupportFragmentManager(), "logout");
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.appcompat.app.AlertDialog) logout.getDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Logout sets the user id to an empty string, and the server's session map must end up
        // empty.
        await(() -> Launcher.server.sessions.isEmpty() && "".equals(app.component.getUserSessionStore().userId));
        assertTrue(app.component.getCookieHandler().getCookieStore().getCookies().isEmpty());
    }

    @Test
    public void invalidFieldsShowTheirErrorsAndSendNothing() {
        LoginFragment f = open();
        int before = requests("ajax/account/");
        // Each submit fails on one field: first an empty email, then a malformed one, then a
        // three-character password against the minimum of 5.
        submit(f, "", "anna-pass");
        assertEquals(View.VISIBLE, f.emailErrorView.getVisibility());
        assertEquals(f.getString(R.string.validation_field_required), f.emailErrorView.getText().toString());
        submit(f, "not-an-email", "anna-pass");
        assertEquals(f.getString(R.string.validation_email_incorrect), f.emailErrorView.getText().toString());
        submit(f, "anna@example.test", "abc");
        assertEquals(View.VISIBLE, f.passwordErrorView.getVisibility());
        assertEquals(f.getString(R.string.validation_min_length, 5), f.passwordErrorView.getText().toString());
        // Idles so any request the clicks might have queued is recorded before the count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, requests("ajax/account/"));
    }

    @Test
    public void wrongPasswordShowsTheServersError() throws Exception {
        LoginFragment f = open();
        submit(f, "anna@example.test", "wrong-pass");
        await(() -> f.passwordErrorView.getVisibility() == View.VISIBLE);
        // The shown error must equal the server's "wrong_login" text in "uk", so it comes from the
        // answer rather than from a local string.
        assertEquals(Launcher.server.text("wrong_login", "uk"), f.passwordErrorView.getText().toString());
        assertFalse(((RealEstateApplication) f.requireActivity().getApplication()).component.getUserSessionStore().hasUserId());
    }

    @Test
    public void facebookLoginSignsIn() throws Exception {
        // Counted first because tracking events accumulate on the shared server.
        int clicks = received("tracking_events", "eN", "login_facebook_click").size();
        LoginFragment f = (LoginFragment) FromStartTest.tapRow((RealEstateMainActivity) Launcher.launch(null), 0);
        RealEstateApplication app = (RealEstateApplication) f.requireActivity().getApplication();
        f.facebookLoginButton.performClick();
        await(() -> received("tracking_events", "eN", "login_facebook_click").size() > clicks);
        // the SDK's answer to the login it was asked for
        String token = "fb:" + Base64.getEncoder().encodeToString("bohdan@example.test".getBytes("UTF-8"));
        // The token is "fb:" followed by the Base64 of the email; the remaining AccessToken fields
        // are left null.
        AccessToken accessToken = new AccessToken(token, "app", "fb-user", Collections.singleton("email"), null, null, null, null, null, null);
        // Calls the presenter's success callback directly with a LoginResult that grants the email
        // permission, as the SDK would after a login.
        f.presenter.onSuccess(new LoginResult(accessToken, Collections.singleton("email"), Collections.emptySet()));
        // The social-login user gets id "1002" and the login status "logged_facebook".
        await(() -> "1002".equals(app.component.getUserSessionStore().userId));
        assertEquals("logged_facebook", app.component.getUserSessionStore().loginStatus);
    }
}
