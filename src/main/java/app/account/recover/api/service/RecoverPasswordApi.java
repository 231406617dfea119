package app.account.recover.api.service;

import com.belvibex.verticals.realestate.account.recover.model.data.RecoverPasswordResponse;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.o_2;
import q.y;

/**
 * Posts the email and both password entries as form fields, using the register field names the
 * server expects.
 */
public interface RecoverPasswordApi {

    @e_2
    @o_2("ajax/account/password/?json=1")
    u<y<RecoverPasswordResponse>> recoverPassword(
            @c_2("register[email]") String email,
            @c_2("register[password]") String password,
            @c_2("register[password2]") String repeatedPassword
    );

}
