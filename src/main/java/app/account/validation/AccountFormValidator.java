/*
 * Validates account forms locally and turns server field errors into typed exceptions whose
 * messages come from Android string resources through the stored Context. validateForm reads
 * formData, which the constructor leaves unset, so formData must be assigned before the call. It
 * runs the email, password and repeat-password checks in that order and stops at the first
 * failure. validatePassword performs the empty and length checks for both password fields. Every
 * branch of validateServerResponse ends by throwing.
 */
package app.account.validation;

import android.content.Context;

import com.belvibex.verticals.realestate.account.generic.exception.DefaultMessageException;
import com.belvibex.verticals.realestate.account.generic.exception.DifferentPasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.EmailException;
import com.belvibex.verticals.realestate.account.generic.exception.PasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.PasswordSizeException;
import com.belvibex.verticals.realestate.account.generic.exception.RepeatPasswordException;
import com.belvibex.verticals.realestate.account.generic.exception.RepeatPasswordSizeException;
import com.belvibex.verticals.realestate.account.generic.exception.RulesMessageException;
import com.belvibex.verticals.realestate.account.generic.model.data.FormValidatorPojo;

import common.util.AppUtils;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import ua.otodom.R;

public class AccountFormValidator {

  public Context context;
  public final Pattern emailPattern;
  public FormValidatorPojo formData;

  public AccountFormValidator(Context context, Pattern emailPattern) {
    this.context = context;
    this.emailPattern = emailPattern;
  }

  // Turns the field errors returned by the server into the matching exception.
  public void validateServerResponse(Map<String, Object> responseBody)
      throws PasswordException, RepeatPasswordException, EmailException, DefaultMessageException,
      RulesMessageException {
    // When AppUtils does not report the map as non-empty, there is no field error to show, so the
    // no-internet string is reported instead.
    if (!AppUtils.isNotEmpty(responseBody)) {
      String message = context.getString(R.string.error_no_internet);
      throw new DefaultMessageException(message);
    }
    Set<String> keys = responseBody.keySet();
    // Keys are checked in a fixed priority: password, email, password2, rules, then permission and
    // the login key. Only the first match is reported, so a body that holds both email and
    // password errors surfaces the password one.
    if (keys.contains("password")) {
      throw new PasswordException(responseBody.get("password").toString());
    } else if (keys.contains("email")) {
      throw new EmailException(responseBody.get("email").toString());
    } else if (keys.contains("password2")) {
      throw new RepeatPasswordException(responseBody.get("password2").toString());
    } else if (keys.contains("rules")) {
      throw new RulesMessageException(responseBody.get("rules").toString());
    } else {
      if (keys.contains("permission")) {
        throw new DefaultMessageException(responseBody.get("permission").toString());
      } else if (keys.contains("allegro_login") ) {
        throw new DefaultMessageException(responseBody.get("allegro_login").toString());
      } else {
        // Any other key falls back to the first map value, converted to a String, or to the connection
        // message.
        String defaultMessage = context.getString(R.string.error_no_internet);
        Collection<Object> values = responseBody.values();
        // The first value follows the iteration order of whatever Map implementation was passed
        // in; for example {"name": "taken"} yields "taken".
        String message = AppUtils.isNotEmpty(values) ? String.valueOf(values.toArray()[0])
            : defaultMessage;
        throw new DefaultMessageException(message);
      }
    }
  }

  public void validateForm()
      throws PasswordException, EmailException, DifferentPasswordException,
      RepeatPasswordException, PasswordSizeException, RepeatPasswordSizeException {
    // Email is checked only when the form asks for it. An empty value gives the required-field
    // message; otherwise a value the pattern does not match in full gives the incorrect-email
    // message.
    if (formData.isValidateEmail()) {
      String email = formData.getEmail();
      if (AppUtils.isEmpty(email)) {
        throw new EmailException(
            context.getString(R.string.validation_field_required));
      } else if (!emailPattern.matcher(email).matches()) {
        throw new EmailException(
            context.getString(R.string.validation_email_incorrect));
      }
    }
    if (formData.isValidatePassword()) {
      validatePassword(formData.getPassword(), false);
    }
    // Both fields are validated on their own before they are compared, so an empty repeat field
    // reports required-field rather than a mismatch.
    if (formData.isValidateRepeatPassword()) {
      validatePassword(formData.getRepeatPassword(), true);
    }
    // The comparison is case-sensitive, so "Secret" and "secret" do not match.
    if (formData.isValidatePassword()
        && formData.isValidateRepeatPassword()
        && !formData.getPassword().equals(formData.getRepeatPassword())) {
      throw new DifferentPasswordException(
          context.getString(R.string.different_password));
    }
  }

  /**
   * repeat selects which exception family is thrown, so the error can be shown on the repeat field
   * instead of the main one. An empty value fails first, then any value shorter than five
   * characters.
   */
  public void validatePassword(String value, boolean repeat)
      throws PasswordException, RepeatPasswordException, PasswordSizeException,
      RepeatPasswordSizeException {
    if (AppUtils.isEmpty(value)) {
      if (repeat) {
        throw new RepeatPasswordException(
            context.getString(R.string.validation_field_required));
      } else {
        throw new PasswordException(
            context.getString(R.string.validation_field_required));
      }
    }
    int filterFormPasswordLength =
        5;
    // Length counts UTF-16 chars: "abcd" (4) fails with the min-length message formatted with 5,
    // while "abcde" passes.
    if (value.length() < filterFormPasswordLength) {
      if (repeat) {
        throw new RepeatPasswordSizeException(String.format(
            context.getString(R.string.validation_min_length),
            filterFormPasswordLength));
      } else {
        throw new PasswordSizeException(String.format(
            context.getString(R.string.validation_min_length),
            filterFormPasswordLength));
      }
    }
  }
}
