/*
 * Base form field widget. It inflates a layout with a title, error text, counter, clear button,
 * status icon and optional-field labels. Subclasses place the actual input through setContents and
 * override getValue, setValue and onClearClicked. The icon shows a valid, empty or error state,
 * either by tinting a drawable set in XML or by swapping images. setParameterField binds a
 * SearchParams and derives the field title, icon, value and optional label from it.
 */
package app.ui.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.resources.AttrIds;
import app.model2.SearchParams;
import app.validation.FieldValidator;

import ua.otodom.R;

public class FormInputView extends LinearLayout {

    public enum MarkState {VALID, EMPTY, ERROR, INVISIBLE, INVISIBLE_WITH_SPACE}

    public SearchParams parameterField;
    public boolean readOnly;
    public TextView titleView;
    public TextView errorView;
    public TextView counterView;
    public View clearButton;
    public ImageView iconView;
    public Drawable icon;
    public boolean tintIcons;
    public boolean iconDisabled;
    /**
     * Defaults to true, so only an explicit XML attribute turns the clear button off.
     */
    public boolean clearable = true;
    public boolean showOptional;
    public boolean labelInTitle;
    public TextView optionalLabel;
    public TextView optionalTitleLabel;
    /**
     * Stays false until setParameterField runs, and both optional labels stay hidden until then.
     */
    public boolean parameterBound = false;
    public String fieldTitle;
    public FieldValidator config;

    public LinearLayout suggestionContainer;

    public FormInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read by their index in AttrIds.lookIds, and any that are unset keep the
        // field defaults. An icon set in XML turns on tinting in setMarkIcon.
        TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.lookIds, 0, 0);
        if (a.hasValue(1)) {
            icon = a.getDrawable(1);
            tintIcons = true;
        }
        if (a.hasValue(4))
            iconDisabled = a.getBoolean(4, false);
        if (a.hasValue(0))
            clearable = a.getBoolean(0, false);
        if (a.hasValue(5))
            showOptional = a.getBoolean(5, false);

        // Recycled once all values are read; the TypedArray must not be used after this.
        a.recycle();

        LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getBaseLayout can be overridden, and it runs inside this constructor, before any
        // subclass field initializers.
        mInflater.inflate(getBaseLayout(), this, true);
        iconView = findViewById(R.id.iconImage);
        findViewById(R.id.titleContainer);
        titleView = findViewById(R.id.title);
        errorView = findViewById(R.id.errorMsg);
        counterView = findViewById(R.id.counter);
        TextView messageView = findViewById(R.id.message);
        clearButton = findViewById(R.id.iconClear);
        if (clearButton != null)
            clearButton.setOnClickListener(new ClearClickListener(this));
        optionalLabel = findViewById(R.id.optionalLbl);
        optionalTitleLabel = findViewById(R.id.optionalInTitle);
        suggestionContainer = findViewById(R.id.suggestionContainer);
        if (suggestionContainer != null)
            suggestionContainer.setVisibility(View.GONE);
    }

    /**
     * iconDisabled is checked last, so it overrides either branch and removes the icon from the
     * layout.
     */
    public void updateIcon() {
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);
        } else {
            setMarkIcon(MarkState.EMPTY);
        }
        if (iconDisabled) setMarkIcon(MarkState.INVISIBLE);
    }

    public void hideClearButton() {
        clearButton.setVisibility(View.GONE);
    }

    /**
     * At most one optional label shows, and only for a bound parameter with showOptional set;
     * labelInTitle picks the label in the title row.
     */
    public void updateOptionalLabel() {
        if (parameterBound && showOptional) {
            if (labelInTitle) {
                optionalLabel.setVisibility(View.GONE);
                optionalTitleLabel.setVisibility(View.VISIBLE);
            } else {
                optionalLabel.setVisibility(View.VISIBLE);
                optionalTitleLabel.setVisibility(View.GONE);
            }
        } else {
            optionalLabel.setVisibility(View.GONE);
            optionalTitleLabel.setVisibility(View.GONE);
        }
    }

    public void clearError() {
        errorView.setText("");
        // INVISIBLE rather than GONE, so the error row keeps its space.
        errorView.setVisibility(INVISIBLE);
    }

    /**
     * Null or empty text clears the error. Any other text is parsed as HTML, using the mode
     * overload on API 24 and later, and sets the error mark.
     */
    public void setError(String error) {
        if (TextUtils.isEmpty(error)) {
            clearError();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                errorView.setText(Html.fromHtml(error, Html.FROM_HTML_MODE_LEGACY));
            else
                errorView.setText(Html.fromHtml(error));
            errorView.setVisibility(View.VISIBLE);
            setMarkIcon(MarkState.ERROR);
        }
    }

    /**
     * Returns the displayed plain text, so HTML tags passed to setError are not included.
     */
    public String getError() {
        return this.errorView.getText().toString();
    }

    /**
     * The base widget holds no value; subclasses with a real input override this and setValue.
     */
    public String getValue() {
        return null;
    }

    public void setValue(String val) {
    }

    public String getLabel() {
        // Empty when no parameter is bound; setParameterField uses the result as fieldTitle.
        return parameterField != null ? "" + parameterField.value : "";
    }

    /**
     * Index 0 places the view before any existing children of the contents container.
     */
    public void setContents(View c) {
        ((ViewGroup) findViewById(R.id.contents)).addView(c, 0);
    }

    public void setFieldTitle(String fieldTitle) {
        this.fieldTitle = fieldTitle;
    }

    public void setIconImageIfNotDisabled(int resource) {
        if (!iconDisabled)
            iconView.setImageResource(resource);
    }

    /**
     * Hides the button first, then shows it only when clearable and not read-only; clearable true
     * with readOnly true leaves it gone.
     */
    public void setIsClearable(boolean clearable) {
        this.clearable = clearable;
        boolean visible = this.clearable && !readOnly;
        hideClearButton();
        if (visible) clearButton.setVisibility(VISIBLE);
    }

    public int getBaseLayout() {
        return R.layout.widget_input_base;
    }

    public void onClearClicked() {
    }

    /**
     * With tintIcons only the color filter changes and the XML drawable stays; otherwise the image
     * itself is swapped. INVISIBLE frees the icon's space, while INVISIBLE_WITH_SPACE keeps it.
     */
    public void setMarkIcon(MarkState state) {
        // raw numbers are the drawable ids of the valid, empty and invalid icons
        switch (state) {
            case VALID:
                if (tintIcons) {
                    iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.input_icon_valid));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    setIconImageIfNotDisabled(2131165502);
                }
                break;
            case EMPTY:
                if (tintIcons) {
                    iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.transparent));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    setIconImageIfNotDisabled(2131165501);
                }
                break;
            case ERROR:
                if (tintIcons) {
                    iconView.setColorFilter(ContextCompat.getColor(getContext(), R.color.input_icon_invalid));
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    setIconImageIfNotDisabled(2131165500);
                }
                break;
            case INVISIBLE:
                iconView.setVisibility(View.GONE);
                break;
            case INVISIBLE_WITH_SPACE:
                iconView.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * parameterField must be non-null. It is stored before getLabel reads it, and parameterBound
     * is set just before updateOptionalLabel so the label can show.
     */
    public void setParameterField(SearchParams parameterField) {
        this.parameterField = parameterField;
        setReadOnly(false);
        this.fieldTitle = getLabel();
        updateIcon();
        if (parameterField.title != null) {
            setValue(parameterField.title);
        }
        this.parameterBound = true;
        updateOptionalLabel();
    }

    public void setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
    }
}
