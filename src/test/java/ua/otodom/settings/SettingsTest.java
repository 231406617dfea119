/*
 * Exercises the settings screen's dialogs against the shared backend server. open builds the main
 * activity, logs in through the app's own HTTP client, sets the session user id and attaches a
 * SettingsFragment straight into the container. row clicks a settings row found by its integer tag
 * and returns the dialog fragment registered under a given tag, and save presses that dialog's
 * positive button. await drains the main looper between checks until a condition holds. Each
 * outcome is checked both in the dialog and on the server side, through its stored users, its
 * error texts or a fresh login.
 */
package ua.otodom.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvibex.verticals.realestate.activities.RealEstateMainActivity;
import com.belvibex.verticals.realestate.application.view.RealEstateApplication;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.gdpr.dialog.DataManageDialog;
import app.password.view.ChangePasswordDialog;
import app.personaldetails.dialog.PersonalDetailsDialog;
import app.settings.mail.view.MailNotificationsDialogFragment;
import app.settings.view.SettingsFragment;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;
import ua.otodom.R;
import ua.otodom.host.Launcher;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    /**
     * Both fields are assigned by open and used by login, row and the tests. login reads app, so
     * open must set it before logging in.
     */
    private RealEstateApplication app;
    private RealEstateMainActivity activity;

    /** Logs in through the app's HTTP client (its cookie jar keeps the session) and opens the settings. */
    private SettingsFragment open(String email, String password) throws Exception {
        activity = Robolectric.buildActivity(RealEstateMainActivity.class).setup().get();
        app = (RealEstateApplication) activity.getApplication();
        assertEquals("ok", login(email, password));
        // The session user id is set by hand. The privacy test expects this same 1001 inside the
        // account management URL.
        app.component.getUserSessionStore().userId = "1001";
        SettingsFragment settings = new SettingsFragment();
        // commitNow attaches the fragment synchronously, and idle then runs what it posted, so the
        // rows exist before a test clicks one.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, settings).commitNow();
        idle();
        return settings;
    }

    private String login(String email, String password) throws Exception {
        // Posts the login[email] and login[password] form fields to the server's i2/ajax/account/
        // path. It returns the status field of the JSON reply, which the tests expect to be ok or
        // error. try-with-resources closes the response.
        Request request = new Request.Builder().url(Launcher.server.url() + "i2/ajax/account/")
                .post(new FormBody.Builder().add("login[email]", email).add("login[password]", password).build()).build();
        try (Response response = app.component.httpClientProvider.get().okHttpClient.newCall(request).execute()) {
            return new ObjectMapper().readTree(response.body().string()).path("status").asText();
        }
    }

    private <T extends DialogFragment> T row(SettingsFragment settings, int row, String tag) {
        // Rows are found by an Integer tag equal to their index. The unchecked cast to T means a
        // wrong dialog type surfaces where the result is assigned.
        settings.settingsContainer.findViewWithTag(row).performClick();
        idle();
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static void save(DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of idle plus a 20 ms sleep, about 5 s, lets network threads post their
        // replies. A condition still false after that fails the test.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void personalDetailsLoadAndSave() throws Exception {
        SettingsFragment settings = open("bohdan@example.test", "bohdan-pass");
        PersonalDetailsDialog dialog = row(settings, 0, "personal-dialog");
        await(() -> "bohdan".equals(dialog.nameInput.getValue()));
        // a phone the server rejects is shown as its error and not kept
        String phone = app.component.getUserSessionStore().phoneNumber;
        dialog.phoneInput.setValue("call me");
        save(dialog);
        // The expected error is the server's own uk text for phone_incorrect, so the dialog must
        // show the server's message.
        await(() -> Launcher.server.text("phone_incorrect", "uk").equals(dialog.phoneInput.getError()));
        assertEquals(phone, app.component.getUserSessionStore().phoneNumber);
        dialog.nameInput.setValue("Bohdan K.");
        dialog.phoneInput.setValue("+380 44 123 45 67");
        save(dialog);
        // The dialog leaving its fragment manager marks a successful save. After that, the
        // server's user u2 holds the new name.
        await(() -> !dialog.isAdded());
        assertEquals("Bohdan K.", Launcher.server.users.get("u2").get("person").asText());
        assertEquals("+380 44 123 45 67", app.component.getUserSessionStore().phoneNumber);

        // Reopening the row makes a new dialog, so its values come from a fresh load and not from
        // the earlier instance.
        PersonalDetailsDialog again = row(settings, 0, "personal-dialog");
        await(() -> "+380 44 123 45 67".equals(again.phoneInput.getValue()));
        assertEquals("Bohdan K.", again.nameInput.getValue());
    }

    @Test
    public void passwordChangeChecksTheRepeatAndChangesTheLogin() throws Exception {
        SettingsFragment settings = open("agency@example.test", "agency-pass");
        ChangePasswordDialog dialog = row(settings, 1, "change-password-dialog");
        dialog.currentPasswordField.setValue("agency-pass");
        dialog.newPasswordField.setValue("abc");
        dialog.repeatPasswordField.setValue("abc");
        save(dialog);
        // First rejection: a three-letter new password. The server's password_short text is
        // expected on the repeat field.
        await(() -> Launcher.server.text("password_short", "uk").equals(dialog.repeatPasswordField.getError()));

        dialog.newPasswordField.setValue("new-secret");
        // The repeat differs from the new password only in the case of its last letter, which must
        // be rejected as passwords_differ.
        dialog.repeatPasswordField.setValue("new-secreT");
        save(dialog);
        await(() -> Launcher.server.text("passwords_differ", "uk").equals(dialog.repeatPasswordField.getError()));
        assertTrue(dialog.isAdded());
        // After the mismatch the old password still logs in, so nothing was changed.
        assertEquals("ok", login("agency@example.test", "agency-pass"));

        dialog.currentPasswordField.setValue("wrong-pass");
        // The repeat now matches again, so the wrong current password is the only fault left.
        dialog.repeatPasswordField.setValue("new-secret");
        save(dialog);
        await(() -> Launcher.server.text("wrong_password", "uk").equals(dialog.currentPasswordField.getError()));

        dialog.currentPasswordField.setValue("agency-pass");
        save(dialog);
        await(() -> !dialog.isAdded());
        // After success the new password logs in and the old one gets error.
        assertEquals("ok", login("agency@example.test", "new-secret"));
        assertEquals("error", login("agency@example.test", "agency-pass"));
    }

    @Test
    public void notificationSwitchesAreSavedAndReadBack() throws Exception {
        SettingsFragment settings = open("anna@example.test", "anna-pass");
        MailNotificationsDialogFragment dialog = row(settings, 2, "mail-notifications-dialog");
        // The checkboxes are read only once the loading view is hidden, that is, after the current
        // settings have arrived.
        await(() -> dialog.loadingView.getVisibility() != android.view.View.VISIBLE);
        assertFalse(dialog.newsletterCheckBox.getBooleanValue());
        dialog.newsletterCheckBox.setBooleanValue(true);
        dialog.notificationsCheckBox.setBooleanValue(true);
        save(dialog);
        await(() -> !dialog.isAdded());
        // Success shows as the activity title being set to the changes_saved string.
        assertEquals(activity.getString(R.string.changes_saved), activity.getTitle().toString());

        MailNotificationsDialogFragment again = row(settings, 2, "mail-notifications-dialog");
        // The newsletter started unchecked, so the reopened dialog reporting it checked can only
        // come from the saved value.
        await(() -> again.newsletterChecked);
        assertTrue(again.notificationsCheckBox.getBooleanValue());
        assertFalse(again.newAdsCheckBox.getBooleanValue());
    }

    @Test
    public void privacyRowOpensTheAccountManagementPage() throws Exception {
        SettingsFragment settings = open("anna@example.test", "anna-pass");
        DataManageDialog dialog = row(settings, 3, "user-privacy-dialog");
        // Opens the page at once; the Custom Tabs service connection that Robolectric answers later
        // (with no service behind it) is not awaited.
        dialog.deleteButton.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The page URL is gdpr_account_manage_url formatted with the user id set in open.
        assertEquals(activity.getString(R.string.gdpr_account_manage_url, "1001"), opened.getDataString());
    }
}
