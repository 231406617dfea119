package app.register.presenter.view;

import java.util.Map;

/**
 * Register View used for interaction between presentation and view.
 */
public interface RegisterView {

    /**
     * Shows or hides the loading state.
     *
     * @param loading true while loading.
     */
    void setLoading(boolean loading);

    /**
     * Set all form errors to UI.
     *
     * @param formErrors Map of all form errors.
     */
    void showFormErrors(Map<String, Object> formErrors);

    /**
     * Shows the given error.
     *
     * @param throwable error object.
     */
    void showError(Throwable throwable);

    /**
     * Shows the success state.
     */
    void showSuccess();
}
