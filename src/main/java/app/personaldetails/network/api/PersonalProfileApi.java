package app.personaldetails.network.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponseWithErrors;
import com.belvibex.verticals.realestate.settings.personaldetails.model.data.PersonalProfileDefinitionResponse;

import j.b.u;

import q.g0.c_2;
import q.g0.e_2;
import q.g0.f_2;
import q.g0.o_2;
import q.y;

public interface PersonalProfileApi {

    /**
     * Both calls ask for a JSON reply by the json=1 query parameter.
     */
    @f_2("myaccount/settings_personal/?json=1")
    u<y<PersonalProfileDefinitionResponse>> fetchDefinition();

    /**
     * Sent as a form-encoded POST; the field keys "person" and "phone" match the keys the dialog
     * uses to map form errors back to inputs.
     */
    @e_2
    @o_2("ajax/myaccount/settings_personal/?json=1")
    u<y<BaseResponseWithErrors>> saveDefinition(
            @c_2("default[person]") String personName,
            @c_2("default[phone]") String phone);
}
