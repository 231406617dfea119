/*
 * Retrofit interface whose calls all return a Single of the full Response, so callers see the HTTP
 * status and the body and decide success themselves. Every path carries json=1 in its query
 * string.
 */
package app.messages.thread.network.api;

import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.message.thread.model.data.ConversationResponse;

import io.reactivex.Single;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * One conversation of the logged-in user's answers, beside MessagesApi's lists: read it, reply,
 * archive or restore it, delete it and block or unblock its other user.
 */
public interface ConversationApi {
    @GET("myaccount/answers/{id}/?json=1")
    Single<Response<ConversationResponse>> getConversation(@Path("id") String id);

    @FormUrlEncoded
    @POST("myaccount/answers/{id}/reply/?json=1")
    Single<Response<BaseResponse>> sendAnswer(@Field("message") String message, @Path("id") String id);

    @POST("myaccount/answers/{id}/archive/?json=1")
    Single<Response<BaseResponse>> archiveConversation(@Path("id") String id);

    @POST("myaccount/answers/{id}/activate/?json=1")
    Single<Response<BaseResponse>> activateConversation(@Path("id") String id);

    @POST("myaccount/answers/{id}/delete/?json=1")
    Single<Response<BaseResponse>> deleteConversation(@Path("id") String id);

    /** block is "1" to block the user and "0" to unblock. */
    @FormUrlEncoded
    @POST("myaccount/answers/block/?json=1")
    Single<Response<BaseResponse>> blockUser(@Field("user_id") String userId, @Field("block") String block);
}
