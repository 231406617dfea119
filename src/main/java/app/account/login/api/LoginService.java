package app.account.login.api;

import com.belvibex.verticals.realestate.account.login.model.data.LoginResponse;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.o_2;
import q.y;

/**
 * Login endpoints, posting form-encoded fields.
 */
public interface LoginService {
    /**
     * Sends the Facebook token as the token form field.
     */
    @e_2
    @o_2("ajax/account/facebooklogin/?json=1")
    u<y<LoginResponse>> facebookLogin(@c_2("token") String str);

    /**
     * Email and password go as login[email] and login[password].
     */
    @e_2
    @o_2("ajax/account/?json=1")
    u<y<LoginResponse>> login(@c_2("login[email]") String str, @c_2("login[password]") String str2);
}
