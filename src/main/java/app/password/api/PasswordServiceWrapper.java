/*
 * Delegates the password-change call unchanged to a wrapped PasswordService and adds no logic of
 * its own.
 */
package app.password.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import app.password.api.service.PasswordService;

import io.reactivex.Single;

import retrofit2.Response;

public class PasswordServiceWrapper implements PasswordService {
    /**
     * Public because SubmitClickListener reaches through the presenter to this inner service and
     * calls it directly, bypassing the wrapper's own method.
     */
    public PasswordService service;

    public PasswordServiceWrapper(PasswordService service) {
        this.service = service;
    }

    @Override
    public Single<Response<BaseResponseWithErrors>> changePassword(String current, String newPassword, String repeat) {
        return service.changePassword(current, newPassword, repeat);
    }
}
