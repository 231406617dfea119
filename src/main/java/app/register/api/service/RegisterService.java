package app.register.api.service;

import com.belvibex.verticals.realestate.account.register.model.data.RegisterResponse;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.o_2;
import q.y;

/**
 * Collection of methods related to the register request.
 */
public interface RegisterService {

    /**
     * ajax/account/register/?json=1
     */
    @e_2
    @o_2("ajax/account/register/?json=1")
    u<y<RegisterResponse>> register(@c_2("register[email]") String email,
                                                               @c_2("register[password]") String password,
                                                               @c_2("register[password2]") String repeatPassword,
                                                               @c_2("register[rules]") String rules,
                                                               @c_2("register[newsletter]") String newsletter);

    /**
     * ajax/account/register/?json=1
     */
    @e_2
    @o_2("ajax/account/register/?json=1")
    u<y<RegisterResponse>> registerWithThirdParty(@c_2("register[email]") String email,
                                                               @c_2("register[password]") String password,
                                                               @c_2("register[password2]") String repeatPassword,
                                                               @c_2("register[rules]") String rules,
                                                               @c_2("register[newsletter]") String newsletter,
                                                               @c_2("register[newsletter_thirdparty]") String newsletterThirdParty);
}
