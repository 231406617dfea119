/*
 * Retrofit declaration of the ads backend: search counts, map points and compact lists, advert
 * details, abuse reports, location suggestions, contacting an advertiser and the similar-ads
 * subscription. Every fixed path carries json=1, while methods taking @Url use the address the
 * caller passes. Results wrapped in Response deliver non-2xx statuses as values, while bare types
 * such as AdsTotal turn them into errors.
 */
package app.network.api;

import com.belvibex.verticals.realestate.account.login.model.data.MyAccountCountersResponse;
import com.belvibex.verticals.realestate.advert.detail.io.AdCompactList;
import com.belvibex.verticals.realestate.advert.detail.io.AdDetail;
import com.belvibex.verticals.realestate.advert.detail.io.AdPoiList;
import com.belvibex.verticals.realestate.advert.report.model.data.ReportAbuseResponse;
import com.belvibex.verticals.realestate.contact.model.ContactRequiredFieldsResponse;
import com.belvibex.verticals.realestate.contact.model.ContactResponse;
import com.belvibex.verticals.realestate.helpers.model.response.BaseResponse;
import com.belvibex.verticals.realestate.search.location.input.model.data.LocationAutocompleteData;
import com.belvibex.verticals.realestate.search.model.AdsTotal;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AdsApi {

  @GET("account/menu/?json=1") Single<Response<MyAccountCountersResponse>> getAccountCounters();

  /**
   * The QueryMap entries are appended after the fixed total_count and json parameters, and
   * Retrofit throws on a null key or value in the map. AdsTotal is emitted directly, so an HTTP
   * error reaches onError.
   */
  @GET("ads/results/?total_count=1&json=1") Observable<AdsTotal> search(@QueryMap Map<String, String> params);

  @GET("ads/results/?json=1") Single<Response<AdPoiList>> searchAdPois(@QueryMap Map<String, String> params);

  /**
   * Uses the same path as drawSearchCompact; only the parsed type differs, points here and compact
   * ad entries there. The body map is sent form-encoded and params go into the query string.
   */
  @FormUrlEncoded @POST("ads/drawsearch/?json=1") Single<Response<AdPoiList>> drawSearchPois(@FieldMap Map<String, String> body, @QueryMap Map<String, String> params);

  /**
   * adUrl replaces the base path: a relative value is resolved against the client's base URL, and
   * an absolute one is used as it is.
   */
  @GET Single<Response<AdDetail>> getAdDetail(@Url String adUrl);

  /**
   * A failed report shows up in the Response status, not through onError.
   */
  @FormUrlEncoded @POST("ajax/ad/abuse/?json=1") Single<Response<ReportAbuseResponse>> reportAd(@Field("report[adID]") String adId,
      @Field("report[reason]") String reason, @Field("report[text]") String text);

  /**
   * Sends one request per call with q set to the query; suggestLocationsAlt asks the non-v2
   * suggest path with the same parameters and result type.
   */
  @GET("ajax/suggestv2/location/?json=1&adding=0") Observable<Response<List<LocationAutocompleteData>>> suggestLocations(@Query("q") String query);

  @FormUrlEncoded @POST("ads/drawsearch/?json=1") Single<Response<AdCompactList>> drawSearchCompact(@FieldMap Map<String, String> body,
      @QueryMap Map<String, String> params);

  /**
   * The id is URL-encoded into the path, and null contact fields are left out of the form body.
   */
  @FormUrlEncoded @POST("ajax/ad/contact/{id}/?json=1") Single<Response<ContactResponse>> contactAdvertiser(@Path("id") String adId,
      @Field("contact[txt]") String message, @Field("contact[email]") String email, @Field("contact[name]") String name,
      @Field("contact[phone]") String phone);

  @GET("ad/contact/{id}?json=1") Single<Response<ContactRequiredFieldsResponse>> getContactRequiredFields(
      @Path("id") String adId);

  @GET Single<Response<AdCompactList>> getAdCompactListByUrl(@Url String url);

  /**
   * Each PartMap entry becomes a multipart part named by its key. The fixed query already asks for
   * the map view and a total count.
   */
  @Multipart @POST("ads/drawsearch/?view=map&search[total_count]=1&json=1") Observable<AdsTotal> searchMultipart(
      @PartMap Map<String, RequestBody> body, @QueryMap Map<String, String> params);

  @GET("ajax/suggest/location/?json=1&adding=0") Observable<Response<List<LocationAutocompleteData>>> suggestLocationsAlt(
      @Query("q") String query);

  /**
   * Posts the form fields to a URL the caller supplies instead of a fixed path.
   */
  @FormUrlEncoded @POST Single<Response<AdCompactList>> postAdCompactList(@Url String url, @FieldMap Map<String, String> body);

  @GET("ads/results/?json=1") Single<Response<AdCompactList>> searchAdCompactList(@QueryMap Map<String, String> params);

  @FormUrlEncoded @POST("ajax/ad/subscribesimilarads/{id}/?json=1") Single<Response<BaseResponse>> subscribeSimilarAds(
      @Path("id") String id, @Field("email") String email);

  /**
   * nextPage is used as the whole request address.
   */
  @GET Single<Response<AdPoiList>> getAdPoiListByUrl(@Url String nextPage);

  @FormUrlEncoded @POST("ads/results/?json=1") Single<Response<AdCompactList>> postSearchMap(@FieldMap Map<String, String> body);

  @FormUrlEncoded @POST Single<Response<AdPoiList>> postAdPoiList(@Url String url, @FieldMap Map<String, String> params);
}
