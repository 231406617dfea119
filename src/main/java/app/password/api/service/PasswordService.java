package app.password.api.service;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.o_2;
import q.y;

/**
 * Sends the three form fields as a form-encoded POST; the field names must match what the endpoint
 * expects.
 */
public interface PasswordService {

    @e_2
    @o_2("myaccount/settings_password/?json=1")
    u<y<BaseResponseWithErrors>> changePassword(
            @c_2("password[current_password]") String current,
            @c_2("password[password]") String newPassword,
            @c_2("password[password2]") String repeat);
}
