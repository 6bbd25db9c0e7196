/*
 * Declares the endpoints of a mobile REST API as a Retrofit service interface, with each path
 * resolved against the base URL of the Retrofit instance that builds it. Every method ends in a
 * Continuation parameter, which is how a Kotlin suspend function looks from Java, so callers run
 * these requests from coroutines. Each response comes back untyped as a JsonElement for the caller
 * to map. Reads are GETs that take a query map, and most state changes are POSTs whose map body
 * the configured converter serializes.
 */
package com.cydedex.app.core.network;

import java.util.Map;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Each QueryMap entry becomes a name=value query parameter. Callers can therefore send optional
 * filters, paging or identifiers without any change to these signatures.
 */
public interface MusicSaraApi {
    @GET("wp-json/mobile/v1/config")
    Object config(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/home_screen")
    Object homeScreen(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/blog/posts")
    Object blogPosts(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/blog/categories")
    Object blogCategories(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    /**
     * The postId fills the {id} path segment. The query map can still add more parameters beside
     * it.
     */
    @GET("wp-json/mobile/v1/blog/posts/{id}")
    Object blogPost(@Path("id") long postId, @QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/explore_screen")
    Object exploreScreen(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/recommendations")
    Object recommendations(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/search")
    Object search(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/archive")
    Object archive(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    /**
     * This uses the same path-plus-query form as blogPost, but under the content route, where the
     * id fills {id}.
     */
    @GET("wp-json/mobile/v1/content/{id}")
    Object collection(@Path("id") long id, @QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/artists/archive")
    Object artistsArchive(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/artists/page")
    Object artistPage(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/artists/followed")
    Object followedArtists(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    /**
     * Each toggle is a single POST whose body map names the item to flip. The reply is returned as
     * raw JSON for the caller to interpret.
     */
    @POST("wp-json/mobile/v1/artists/follow-toggle")
    Object toggleArtistFollow(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/posts/liked")
    Object likedPosts(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/posts/like-toggle")
    Object togglePostLike(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/save_fcm_token")
    Object saveFcmToken(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/remove_fcm_token")
    Object removeFcmToken(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/get_notifications")
    Object notifications(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/set_notification_status")
    Object setNotificationStatus(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    /**
     * This is the only method here that takes nothing but the continuation, so this layer adds no
     * query string to the request.
     */
    @GET("wp-json/mobile/v1/vip_data")
    Object vipData(Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/avatar/options")
    Object avatarOptions(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/verify_coupon")
    Object verifyCoupon(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/playlists/my")
    Object myPlaylists(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    /**
     * The path ends in a slash and Retrofit sends it exactly as written. The request URL therefore
     * differs from one without the slash.
     */
    @GET("wp-json/mobile/v1/playlists/public/")
    Object publicPlaylists(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/playlists/update")
    Object updatePlaylist(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/playlists/items/add")
    Object addPlaylistItem(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/playlists/delete")
    Object deletePlaylist(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/playlists/create")
    Object createPlaylist(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/loginByUsernameEmailPhone")
    Object loginByUsernameEmailPhone(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    /**
     * This is a POST, but its parameters travel in the URL query string through QueryMap, and no
     * request body is declared.
     */
    @POST("wp-json/mobile/v1/auth")
    Object auth(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/users/register")
    Object register(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/userInfo")
    Object userInfo(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/editUser")
    Object editUser(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/create_transaction")
    Object createTransaction(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);

    @GET("wp-json/mobile/v1/vip/getTransactions")
    Object subscriptionTransactions(@QueryMap Map<String, String> params, Continuation<? super JsonElement> continuation);

    @POST("wp-json/mobile/v1/track/session")
    Object trackSession(@Body Map<String, String> body, Continuation<? super JsonElement> continuation);
}
