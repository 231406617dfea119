/*
 * Handles the server's answer to a password recovery request on the main thread. It always hides
 * the loading dialog first, then picks one of three outcomes. A status of "ok" in any letter case
 * counts as success; otherwise form errors go to the validator; a null body, or one with neither,
 * becomes a generic error.
 */
package app.account.recover.presenter;

import android.app.Dialog;

import com.belvibex.verticals.realestate.account.recover.model.data.RecoverPasswordResponse;
import com.solrarel.clm.clm_android_ninja_base.Ninja;

import app.account.recover.view.RecoverPasswordFragment;

import retrofit2.Response;

import java.util.HashMap;
import java.util.Map;

public class RecoverPasswordSuccessConsumer implements io.reactivex.functions.Consumer {

    public final RecoverPasswordPresenter presenter;

    public RecoverPasswordSuccessConsumer(RecoverPasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object obj) throws Exception {
        Response<RecoverPasswordResponse> result = (Response<RecoverPasswordResponse>) obj;
        RecoverPasswordPresenter recoverPasswordPresenter = presenter;
        RecoverPasswordResponse recoverPasswordResponse = (RecoverPasswordResponse) result.body();
        ((RecoverPasswordFragment) recoverPasswordPresenter.view).setLoading(false);

        // Example: a status of "OK" matches, while a null status falls through to the form-error
        // check instead of throwing.
        if (recoverPasswordResponse != null && recoverPasswordResponse.getStatus() != null && recoverPasswordResponse.getStatus().equalsIgnoreCase("ok")) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("event_type", "click");
            Ninja.trackEvent("password_reminder_success", params);
            RecoverPasswordFragment fragment = (RecoverPasswordFragment) recoverPasswordPresenter.view;
            // Emptying the fields also fires the fragment's text watcher, which hides any error
            // text.
            fragment.emailEditText.setText("");
            fragment.passwordEditText.setText("");
            fragment.repeatPasswordEditText.setText("");
            // Skipped while the activity is finishing; the success dialog can also be null, since
            // the fragment clears it in onDestroyView and onPause.
            if (!fragment.requireActivity().isFinishing()) {
                Dialog successDialog = fragment.successDialog;
                if (successDialog != null) {
                    successDialog.show();
                }
            }

        } else if (recoverPasswordResponse != null && recoverPasswordResponse.getFormErrors() != null) {
            Map<String, Object> errors = recoverPasswordResponse.getFormErrors();
            ((RecoverPasswordFragment) recoverPasswordPresenter.view).formValidator.validateRegistration(errors);

        } else {
            // A missing body, for example from a non-2xx reply, or a body with neither an ok
            // status nor form errors, ends up here.
            Throwable throwable = new IllegalStateException("No response");
            RecoverPasswordFragment fragment = (RecoverPasswordFragment) recoverPasswordPresenter.view;
            fragment.errorHandler.showError(throwable, fragment.getContext());
        }
    }
}
