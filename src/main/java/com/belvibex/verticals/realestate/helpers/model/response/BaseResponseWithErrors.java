/*
 * Adds a server-supplied map from field names to form errors and sends each error either to the
 * matching input view or to a toast.
 */
package com.belvibex.verticals.realestate.helpers.model.response;

import android.content.Context;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import app.ui.input.FormInputView;
import app.notify.ToastMessenger;
import common.util.AppUtils;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseWithErrors extends BaseResponse {

    @JsonProperty("formErrors")
    public HashMap<String, Object> formErrors;

    /**
     * Does nothing when AppUtils reports the error map as empty or when no controls are given.
     * Otherwise each error value is turned into text with toString and passed to evaluateField
     * with the control stored under the same key, which may be absent.
     */
    public void bindErrorsToControls(Context context, HashMap<String, FormInputView> controls, ToastMessenger toastMessenger) {
        if (!AppUtils.isNotEmpty(formErrors) || controls == null) {
            return;
        }
        for (String field : formErrors.keySet()) {
            Object errorObject = formErrors.get(field);
            evaluateField(context, errorObject.toString(), controls.get(field), toastMessenger);
        }
    }

    /**
     * A null control means the field has no input view, so the error is shown as a toast instead.
     */
    public void evaluateField(Context context, String error, FormInputView control, ToastMessenger toastMessenger) {
        if (control != null) {
            control.setError(error);
        } else {
            toastMessenger.showToastMessage(context, error);
        }
    }

    public HashMap<String, Object> getFormErrors() {
        return formErrors;

    }

    public boolean hasFormErrors() {
        return AppUtils.isNotEmpty(formErrors);

    }

    public void setFormErrors(HashMap<String, Object> formErrors) {
        this.formErrors = formErrors;
    }
}
