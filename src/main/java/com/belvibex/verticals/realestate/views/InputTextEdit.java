/*
 * A form field that wraps a TintEditText inside FormInputView's title, error and mark icon. The
 * optional FieldValidator in config decides validity. Focus loss and the keyboard's next or done
 * action reach onEditingFinished through the listeners set in the constructor. A non-empty value
 * there runs validate, which sets the error text or the valid mark. setValidator has to be called
 * before the length setters, because they only change an existing validator.
 */
package com.belvibex.verticals.realestate.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.belvibex.verticals.realestate.helpers.validators.ValidationException;

import app.model2.SearchParams;
import app.ui.input.EditorActionListener;
import app.ui.input.FormInputView;
import app.ui.input.TextFocusListener;
import app.validation.FieldValidator;

/**
 * A form field holding typed text: the contact, password and profile forms' inputs. The text is
 * checked by the field's validator when editing finishes.
 */
public class InputTextEdit extends FormInputView {

    public enum InputType {NORMAL, EMAIL, PHONE, PASSWORD, MULTILINE_CAPS_SENTENCES}

    public TintEditText inputView;

    public InputTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text box is created in code with no attributes, so it takes none of this view's XML
        // settings.
        inputView = new TintEditText(context, null);
        inputView.setOnFocusChangeListener(new TextFocusListener(this));
        inputView.setOnEditorActionListener(new EditorActionListener(this));
        // Places the text box in the content area that FormInputView provides.
        setContents(inputView);
        updateIcon();
    }

    public EditText getView() {
        return inputView;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setValidator(FieldValidator validator) {
        this.config = validator;
    }

    /** The fewest characters the field's validator accepts. */
    public void setMinCharacters(int min) {
        // Without a validator, this call does nothing and the limit is lost, so set the validator
        // first.
        if (config != null) config.minLength = min;
    }

    /** The most characters the field's validator accepts. */
    public void setMaxCharacters(int max) {
        // Also a no-op when no validator has been set yet.
        if (config != null) config.maxLength = max;
    }

    public void setInputType(InputType type) {
        // Starts from the plain text class, which is what NORMAL keeps.
        int inputType = android.text.InputType.TYPE_CLASS_TEXT;
        switch (type) {
            case EMAIL:
                inputType |= android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
                break;
            case PHONE:
                // Replaces the text class entirely, rather than adding to it.
                inputType = android.text.InputType.TYPE_CLASS_PHONE;
                break;
            case PASSWORD:
                // For example, TYPE_CLASS_TEXT (1) combined with TYPE_TEXT_VARIATION_PASSWORD
                // (0x80) gives 0x81, a masked text field.
                inputType |= android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case MULTILINE_CAPS_SENTENCES:
                inputType |= android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
                break;
            default:
                break;
        }
        inputView.setInputType(inputType);
    }

    @Override
    public void setParameterField(SearchParams parameterField) {
        super.setParameterField(parameterField);
        // The title is read after super has set the parameter field, since fieldTitle comes from
        // that call.
        setTitle(fieldTitle);
    }

    @Override
    public String getValue() {
        return inputView.getText().toString();
    }

    @Override
    public void setValue(String val) {
        inputView.setText(val);
    }

    @Override
    public void onClearClicked() {
        // Clears the error as well as the text, so an empty field shows neither a message nor a
        // mark.
        inputView.setText("");
        clearErrorState();
    }

    public void clearErrorState() {
        clearError();
        setMarkIcon(MarkState.EMPTY);
    }

    /**
     * Leaving the field or pressing next/done checks what was typed; an untouched empty field is
     * left alone.
     */
    public void onEditingFinished() {
        // This keeps a field the user tabbed through without typing from showing an error too
        // early.
        if (!getValue().isEmpty()) {
            validate();
        }
    }

    /**
     * Shows the validator's message under the field and returns false when the text fails.
     */
    public boolean validate() {
        if (config != null) {
            try {
                // A failure is thrown as a ValidationException carrying the text to show.
                config.validate(getValue());
            } catch (ValidationException e) {
                setError(e.getMessage());
                return false;
            }
        }
        // Reached when the text passes or when there is no validator, so a field without a
        // validator always counts as valid.
        clearError();
        setMarkIcon(MarkState.VALID);
        return true;
    }
}
