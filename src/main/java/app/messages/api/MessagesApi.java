/*
 * Retrofit interface for the account messages endpoints: two fixed JSON listings of all and
 * archived answers, and one call whose path and query come from the caller.
 */
package app.messages.api;

import com.belvibex.verticals.realestate.message.listing.model.data.MessagesResponse;

import io.reactivex.Single;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import retrofit2.Response;

public interface MessagesApi {
    @GET("myaccount/answers/all/?json=1")
    Single<Response<MessagesResponse>> getAllAnswers();

    @GET("myaccount/answers/archive/?json=1")
    Single<Response<MessagesResponse>> getArchivedAnswers();

    @GET
    Single<Response<MessagesResponse>> fetchMessages(@Url String action, @QueryMap Map<String, String> params);
}
