/*
 * Retrofit GET to /tags with fixed type and ckt parameters plus three caller values; the response
 * body is discarded.
 */
package app.network.tags

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface TagsApi {
    @GET("/tags?type=none&ckt=AAID")
    fun getTags(@Query("ck") apiConstants: String, @Query("id") adId: String, @Query("cd") categoryId: String): Single<Response<Void>>
}
