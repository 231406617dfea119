package app.messages.api;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import j.b.u;

import java.util.Map;

import q.g0.f_2;
import q.y;

/**
 * Retrofit-style endpoints for message answers; the two fixed paths ask for JSON with json=1.
 */
public interface MessagesApi {
    @f_2("myaccount/answers/all/?json=1")
    u<y<MessagesResponse>> getAllAnswers();

    @f_2("myaccount/answers/archive/?json=1")
    u<y<MessagesResponse>> getArchivedAnswers();

    /**
     * No fixed path: the action argument supplies the URL and params are sent as query values.
     */
    @f_2
    u<y<MessagesResponse>> fetchMessages(@q.g0.y String action, @q.g0.u Map<String, String> params);
}
