/*
 * Drives the account screens under Robolectric against the server that Launcher starts. Each test
 * either builds AccountActivity or opens a link with Launcher.launch. It then clicks real views
 * and pumps the main looper until the UI or the server's recorded state (tokens, sessions, resets)
 * reaches the expected value. openLogin, tap and await share one pattern: every click is followed
 * by idling the main looper, so posted fragment transactions and callbacks run before the next
 * lookup. register fills and submits the form without waiting, so each caller chooses which
 * outcome to await.
 */
package ua.otodom.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.text.InputType;
import android.view.View;

import com.belvibex.verticals.realestate.account.confirm.view.ConfirmEmailActivity;
import com.belvibex.verticals.realestate.account.generic.view.activity.AccountActivity;
import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.account.recover.view.RecoverPasswordFragment;
import app.login.view.LoginFragment;
import app.register.ui.dialog.EmailConfirmDialog;
import app.register.ui.form.RegisterFragment;
import stubs.server.AccountEndpoints;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** Register (I2), recover password (I3) and confirm e-mail (I4), from the login screen and the e-mail link. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Started once for the whole class rather than before each test; every test here reaches it
     * through the app's own network calls or through Launcher.launch.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /** The device has no Chrome, so the register forms' custom tab is not bound. */
    @Before
    public void noChrome() {
        // Declaring the custom-tabs service action unbindable makes any bind to it fail at once
        // under Robolectric. It runs before each test because Robolectric gives every test a fresh
        // application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("android.support.customtabs.action.CustomTabsService");
    }

    /**
     * setup() drives the activity through create, start and resume. The extra idle runs whatever
     * the activity posted to the main looper, so tag lookups made right after it see fragments
     * added by that posted work.
     */
    private static AccountActivity openLogin() {
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks, drains the main looper so the transaction started by the click commits, then looks
     * the new fragment up by tag. The unchecked cast lets callers assign straight to the fragment
     * type they expect. A wrong tag gives null, and a wrong type fails only at the caller's
     * assignment with ClassCastException.
     */
    private static <T> T tap(AccountActivity activity, View view, String tag) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Polls up to 250 rounds, idling the main looper and sleeping 20 ms each, which gives network
     * replies about 5 seconds to land and their main-thread callbacks a chance to run. The final
     * assertTrue checks once more, so a timeout fails the test. A condition already true returns
     * after a single check with no idling.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Opens the login screen and switches to the register form through its create-account view. It
     * fills both password fields with the same value and ticks the rules box. Returns right after
     * the click; callers await either the success dialog or an error view.
     */
    private static RegisterFragment register(String email, String password) throws Exception {
        AccountActivity activity = openLogin();
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        RegisterFragment f = tap(activity, login.createAccountView, "RegisterFragment");
        f.emailEditText.setText(email);
        f.passwordEditText.setText(password);
        f.passwordRepeatEditText.setText(password);
        f.rulesCheckBox.setChecked(true);
        f.registerButton.performClick();
        return f;
    }

    @Test
    public void registersThenTheEmailLinkConfirmsAndLogsIn() throws Exception {
        RegisterFragment f = register("olena@example.test", "olena-pass");
        await(() -> f.alertDialog.isShowing());
        // The first key of AccountEndpoints.tokens is taken as the confirmation hash the server
        // issued for this registration.
        String token = AccountEndpoints.tokens.keySet().iterator().next();

        // The cast shows the link is expected to open ConfirmEmailActivity; the hash is the token
        // from registration, so this e-mail and hash pair should be accepted.
        ConfirmEmailActivity confirm = (ConfirmEmailActivity) Launcher.launch(
                "https://www.homes.example/account/confirm/?email=olena@example.test&hash=" + token + "&ts=1");
        // Success is read from the title text, compared with the string resource itself so the
        // check holds whichever translation resolves.
        await(() -> confirm.getString(R.string.confirm_email_success_title).equals(confirm.titleView.getText().toString()));
        RealEstateApplication app = (RealEstateApplication) confirm.getApplication();
        // Confirming also logs the user in: the session store must report a password login, and
        // the server must hold exactly one session.
        assertEquals("logged_password", app.component.getUserSessionStore().loginStatus);
        assertEquals(1, Launcher.server.sessions.size());
    }

    @Test
    public void takenEmailShowsTheServersErrorAndTogglesShowOneField() throws Exception {
        RegisterFragment f = register("anna@example.test", "anna-pass");
        await(() -> f.emailAddressError.getVisibility() == View.VISIBLE);
        assertEquals(Launcher.server.text("email_registered", "uk"), f.emailAddressError.getText().toString());
        // the password's show toggle shows that field only
        f.passwordView.performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, f.passwordEditText.getInputType());
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, f.passwordRepeatEditText.getInputType());
    }

    @Test
    public void forgedAccountAndAlertLinksFailWithoutLogin() throws Exception {
        // Two links with a hash the server never issued: a plain account confirmation, and one
        // also carrying adId. Each must end on the failure title.
        for (String link : new String[] {"email=anna@example.test&hash=nope&ts=1", "email=anna@example.test&hash=nope&ts=1&adId=6100185"}) {
            ConfirmEmailActivity confirm = (ConfirmEmailActivity) Launcher.launch("https://www.homes.example/account/confirm/?" + link);
            await(() -> confirm.getString(R.string.confirm_email_failed_title).equals(confirm.titleView.getText().toString()));
        }
        // Neither forged link may create a session on the server.
        assertTrue(Launcher.server.sessions.isEmpty());
    }

    @Test
    public void theEmailConfirmPopupWithoutAnAdTypeClosesFromItsButton() throws Exception {
        // With a null link the launcher starts the main activity. The dialog is built with no
        // arguments and so has no ad type; the test checks that its negative button still
        // dismisses it and removes the fragment.
        RealEstateMainActivity main = (RealEstateMainActivity) Launcher.launch(null);
        EmailConfirmDialog popup = new EmailConfirmDialog();
        popup.show(main.getSupportFragmentManager(), "email-confirm");
        shadowOf(Looper.getMainLooper()).idle();
        // getDialog is non-null here only because the idle above let show() commit its
        // transaction.
        popup.getDialog().findViewById(R.id.negative_button_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("email-confirm"));
    }

    @Test
    public void recoverPasswordSendsTheNewPasswordForConfirmation() throws Exception {
        AccountActivity activity = openLogin();
        LoginFragment login = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        RecoverPasswordFragment f = tap(activity, login.forgotPasswordView, "RecoverPasswordFragment");
        f.emailEditText.setText("anna@example.test");
        f.passwordEditText.setText("new-pass");
        f.repeatPasswordEditText.setText("other-pass");
        f.recoverButton.performClick();
        // The mismatch is caught locally: the error view is visible right after the click, with no
        // await, so no request is involved.
        assertEquals(View.VISIBLE, f.repeatPasswordErrorView.getVisibility());

        f.repeatPasswordEditText.setText("new-pass");
        f.recoverButton.performClick();
        await(() -> f.successDialog.isShowing());
        // Exactly one reset reaches the server, which also shows the rejected first attempt sent
        // nothing.
        assertEquals(1, AccountEndpoints.resets.size());
    }
}
