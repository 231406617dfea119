/*
 * Checks that an InputTextEdit with a required rule and a minimum length of 3 shows the first
 * failing rule's message. It clears the message and hides the error view once the text passes, and
 * its clear action empties the value. BackendServer is started first, as in the other test
 * classes.
 */
package ua.otodom.uikit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;

import com.belvibex.verticals.realestate.views.InputTextEdit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.validation.FieldValidator;
import ua.otodom.R;
import ua.otodom.host.Launcher;

/** A form field shows its validator's message under it until the text passes. */
@RunWith(RobolectricTestRunner.class)
public class InputTextEditTest {

    @BeforeClass
    public static void startServer() throws Exception {
        Launcher.startServer();
    }

    @Test
    public void requiredFieldShowsTheMessageUntilFilledAndClearingEmptiesIt() {
        InputTextEdit input = new InputTextEdit(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme), null);
        FieldValidator.Builder builder = new FieldValidator.Builder();
        builder.required = true;
        builder.requiredMessage = "Required";
        builder.setMinLength(3, "Too short");
        input.setValidator(builder.build());

        // Empty text fails the required rule first, so its message is shown rather than the length
        // rule's.
        assertFalse(input.validate());
        assertEquals("Required", input.getError());
        input.setValue("ab");
        // Two characters pass the required rule but not the minimum of 3.
        assertFalse(input.validate());
        assertEquals("Too short", input.getError());

        input.setValue("abc");
        assertTrue(input.validate());
        // A passing value leaves an empty string as the error, not null.
        assertEquals("", input.getError());
        assertEquals(View.INVISIBLE, input.errorView.getVisibility());

        input.onClearClicked();
        assertEquals("", input.getValue());
    }
}
