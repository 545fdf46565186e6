/*
 * Declares the backend's endpoints for Retrofit. Each method builds a Call that sends nothing
 * until it is executed or enqueued, and a Call runs only once. Single results arrive in
 * ApiResponse and lists in ListResponse, so callers check success before reading data. @Path
 * values fill the {braces} of the relative URL and are URL-encoded, @Query values are appended,
 * and a @Query argument passed as null is left out of the URL.
 */
package app.remote.api

import app.model.ActiveSessionUserResponse
import app.model.AuthUserResponse
import app.model.BuyPackageResponse
import app.model.Cast
import app.model.CastResponse
import app.model.CategoriesResponse
import app.model.CategoryListResponse
import app.model.CheckAccessResponse
import app.model.CheckUpdate
import app.model.CommentsResponse
import app.model.ConfigResponse
import app.model.FamChannelResponse
import app.model.GroupItem
import app.model.IntCode
import app.model.ItemCartResponse
import app.model.LoadMoreItemMainPage
import app.model.MediaItem
import app.model.MovieDetailResponse
import app.model.MovieInfo
import app.model.NotificationResponse
import app.model.PageResponse
import app.model.PaymentHistoryResponse
import app.model.SeriesDetailResponse
import app.model.SubtitlesResponse
import app.model.TvCode
import app.model.UserItem
import app.model.UserPackage
import app.model.UserStatistics
import app.model.VpnStatus
import app.model.WatchDetailResponse
import app.remote.response.ApiResponse
import app.remote.response.ListResponse
import request.body.AddWatchBody
import request.body.AuthOtpSecondBody
import request.body.BufferingBody
import request.body.CommentBody
import request.body.ConfigSubtitleBody
import request.body.DownloadBody
import request.body.LoginBody
import request.body.PurchaseBody
import request.body.RegisterPasswordBody
import request.body.ScoreBody
import request.body.UpdateFcmTokenBody
import request.body.UpdatePasswordBody
import request.body.UserUpdateData
import request.body.VerifyBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The main backend. Every request also carries the x-auth-token, user_agent and x-platform headers
 * and the package_name and version query parameters (see NetworkModule). login, verifyOtpCode,
 * registerPassword and forgetPassword answer with the session token in the x-auth-token response
 * header.
 */
interface ApiService {

    // App start

    @GET("api/v1/app/version")
    fun getAppVersion(@Query("version_code") versionCode: Int): Call<ApiResponse<CheckUpdate>>

    @GET("api/v1/ip-location")
    fun getIpLocation(): Call<ApiResponse<VpnStatus>>

    @GET("api/v1/config")
    fun getConfig(): Call<ApiResponse<ConfigResponse>>

    // User and profile

    @GET("api/v1/user")
    fun getUser(): Call<ApiResponse<AuthUserResponse>>

    /**
     * Unit as payload type: callers can use only the envelope's success and message.
     */
    @PUT("api/v1/user/fcm-token")
    fun updateToken(@Body body: UpdateFcmTokenBody): Call<ApiResponse<Unit>>

    @GET("api/v1/avatars")
    fun getAvatars(): Call<ListResponse<GroupItem>>

    @GET("api/v1/user/statistics")
    fun getStatistics(): Call<ApiResponse<UserStatistics>>

    /**
     * With Any as the payload type, Gson fills data with untyped maps, lists or numbers, so
     * nothing typed can be read from it.
     */
    @PUT("api/v1/user")
    fun updateUserData(@Body body: UserUpdateData): Call<ApiResponse<Any>>

    // Sign-up, sign-in and password

    @POST("api/v1/auth/login")
    fun login(@Body body: LoginBody): Call<ApiResponse<IntCode>>

    /**
     * Takes the same VerifyBody as requestOtp, and its payload is untyped.
     */
    @POST("api/v1/auth/register")
    fun register(@Body body: VerifyBody): Call<ApiResponse<Any>>

    /**
     * verifyOtpCode, verifyRegisterCode and verifyForgetCode all send an AuthOtpSecondBody and
     * differ only in path, so the chosen method decides which flow the code is checked for.
     */
    @POST("api/v1/auth/otp/verify")
    fun verifyOtpCode(@Body body: AuthOtpSecondBody): Call<ApiResponse<IntCode>>

    @POST("api/v1/auth/register/verify")
    fun verifyRegisterCode(@Body body: AuthOtpSecondBody): Call<ApiResponse<IntCode>>

    /**
     * registerPassword and forgetPassword share RegisterPasswordBody; only the path tells a new
     * account from a password reset.
     */
    @POST("api/v1/auth/register/password")
    fun registerPassword(@Body body: RegisterPasswordBody): Call<ApiResponse<Any>>

    /**
     * Sends an AuthOtpSecondBody, unlike requestOtp, which sends a VerifyBody.
     */
    @POST("api/v1/auth/password/reset")
    fun requestPasswordReset(@Body body: AuthOtpSecondBody): Call<ApiResponse<IntCode>>

    @POST("api/v1/auth/otp")
    fun requestOtp(@Body body: VerifyBody): Call<ApiResponse<IntCode>>

    @POST("api/v1/auth/password/verify")
    fun verifyForgetCode(@Body body: AuthOtpSecondBody): Call<ApiResponse<IntCode>>

    @POST("api/v1/auth/password")
    fun forgetPassword(@Body body: RegisterPasswordBody): Call<ApiResponse<Any>>

    // Pages and categories

    @GET("api/v1/pages/{pageId}")
    fun getPage(@Path("pageId") pageId: Int): Call<ApiResponse<PageResponse>>

    @GET("api/v1/categories")
    fun getCategoryTabs(): Call<ListResponse<CategoriesResponse>>

    /**
     * Pages through a category with page and page_size. getMoviesInCategoryPaged takes the same
     * arguments but reads the list path and yields CategoryListResponse items.
     */
    @GET("api/v1/categories/{categoryId}/movies")
    fun getMoviesInCategory(
        @Path("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Call<ListResponse<LoadMoreItemMainPage>>

    @GET("api/v1/categories/{categoryId}/list")
    fun getMoviesInCategoryPaged(
        @Path("categoryId") categoryId: Int,
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int
    ): Call<ListResponse<CategoryListResponse>>

    // Bookmarks ("movies", "series", "casts") and watch history

    @GET("api/v1/favorites/{type}")
    fun getFavorites(
        @Path("type") name: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): Call<ListResponse<Cast>>

    /**
     * Reads the bookmarks path with page and limit, where getFavorites uses offset and limit.
     * kidFlag defaults to null, and a null query value is dropped, so kid is sent only when given.
     */
    @GET("api/v1/bookmarks/{type}")
    fun getFavoriteMovies(
        @Path("type") type: String,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("kid") kidFlag: Int? = null
    ): Call<ListResponse<MediaItem>>

    @POST("api/v1/favorites/{type}/{id}")
    fun addFavorite(@Path("id") id: Int, @Path("type") type: String): Call<ApiResponse<Any>>

    @DELETE("api/v1/favorites/{type}/{id}")
    fun removeFavorite(@Path("id") id: Int, @Path("type") type: String): Call<ApiResponse<Any>>

    /**
     * Takes page and limit, as getNotifications does; both are always sent.
     */
    @GET("api/v1/user/watched")
    fun getWatchedMovies(@Query("page") page: Int, @Query("limit") limit: Int): Call<ListResponse<MediaItem>>

    // Titles

    @GET("api/v1/movies/{id}")
    fun getMovie(@Path("id") id: Int): Call<ApiResponse<MovieDetailResponse>>

    /**
     * Takes the id as a String while getMovie takes an Int. Either becomes the same path segment,
     * since Retrofit writes the value's toString.
     */
    @GET("api/v1/movies/{id}/access")
    fun getMovieAccess(@Path("id") movieId: String): Call<ApiResponse<CheckAccessResponse>>

    /**
     * player defaults to null and is then left out of the URL.
     */
    @GET("api/v1/movies/{id}/similar")
    fun getSimilarMovies(
        @Path("id") id: Int,
        @Query("page") page: Int,
        @Query("limit") limit: Int,
        @Query("player") player: Int? = null
    ): Call<ListResponse<MediaItem>>

    // Retrofit takes no @Path after a @Query, so the type travels as a query value.
    @POST("api/v1/rates/{id}")
    fun rateMovie(
        @Path("id") id: Int,
        @Query("rank") rank: Int,
        @Query("type") type: String
    ): Call<ApiResponse<Any>>

    @GET("api/v1/series/{id}")
    fun getSeries(@Path("id") id: Int): Call<ApiResponse<SeriesDetailResponse>>

    @GET("api/v1/casts/{castId}")
    fun getCast(@Path("castId") castId: Int): Call<ApiResponse<CastResponse>>

    // Playback

    @GET("api/v1/watch/{id}")
    fun getWatchDetail(@Path("id") movieId: String): Call<ApiResponse<WatchDetailResponse>>

    /**
     * postWatch and updateWatch hit the same path with POST and PUT and send the same
     * AddWatchBody. The id is an Int in one and a String in the other.
     */
    @POST("api/v1/watch/{id}")
    fun postWatch(@Path("id") id: Int, @Body body: AddWatchBody): Call<ApiResponse<MovieInfo>>

    @PUT("api/v1/watch/{id}")
    fun updateWatch(@Path("id") movieId: String, @Body body: AddWatchBody): Call<ApiResponse<MovieInfo>>

    /**
     * Unit payload: only the envelope tells whether the report was accepted.
     */
    @POST("api/v1/watch/{id}/buffering")
    fun sendBuffering(@Path("id") movieId: String, @Body body: BufferingBody): Call<ApiResponse<Unit>>

    @GET("api/v1/user/subtitles")
    fun getSubtitles(): Call<ApiResponse<SubtitlesResponse>>

    /**
     * Writes to the same user subtitles path that getSubtitles reads, and answers with a
     * SubtitlesResponse.
     */
    @PUT("api/v1/user/subtitles")
    fun updateUser(@Body body: ConfigSubtitleBody): Call<ApiResponse<SubtitlesResponse>>

    @POST("api/v1/downloads/{mediaId}")
    fun downloadMedia(@Path("mediaId") mediaId: Int, @Body body: DownloadBody): Call<ApiResponse<Any>>

    // Comments (type: the kind of title the comment belongs to)

    @GET("api/v1/comments")
    fun getComments(
        @Query("target_id") productId: String,
        @Query("page") page: Int,
        @Query("count") count: Int,
        @Query("type") type: Int
    ): Call<ListResponse<CommentsResponse>>

    /**
     * Sends no paging parameters, unlike getComments.
     */
    @GET("api/v1/comments/{commentId}/replies")
    fun getCommentReplays(
        @Path("commentId") commentId: String,
        @Query("type") type: Int
    ): Call<ListResponse<CommentsResponse>>

    /**
     * The query named type is filled from the argument setId, and ScoreBody goes as the body.
     */
    @POST("api/v1/comments/{commentId}/like")
    fun likeComment(
        @Path("commentId") id: String,
        @Query("type") setId: Int,
        @Body body: ScoreBody
    ): Call<ApiResponse<Any>>

    /**
     * Uses the same target_id and type pair as getComments.
     */
    @POST("api/v1/comments")
    fun postComment(
        @Query("target_id") id: String,
        @Query("type") type: Int,
        @Body body: CommentBody
    ): Call<ApiResponse<Any>>

    /**
     * Works like postComment, except that the comment id goes in the path and the query type comes
     * from setId.
     */
    @POST("api/v1/comments/{commentId}/replies")
    fun postCommentReply(
        @Path("commentId") id: String,
        @Query("type") setId: Int,
        @Body body: CommentBody
    ): Call<ApiResponse<Any>>

    @DELETE("api/v1/comments/{commentId}")
    fun deleteComment(@Path("commentId") commentId: String, @Query("type") type: Int): Call<ApiResponse<Any>>

    // Live and notifications

    @GET("api/v1/live")
    fun getLiveTabs(): Call<ListResponse<FamChannelResponse>>

    @GET("api/v1/notifications")
    fun getNotifications(@Query("page") page: Int, @Query("limit") limit: Int): Call<ListResponse<NotificationResponse>>

    // Packages and payment

    @GET("api/v1/packages")
    fun getPackages(): Call<ListResponse<BuyPackageResponse>>

    @GET("api/v1/packages/{id}")
    fun getPackage(@Path("id") id: Int): Call<ApiResponse<BuyPackageResponse>>

    /**
     * code is a non-null String, so discount_code is always sent. getDiscountPackage asks with the
     * same pair by GET.
     */
    @POST("api/v1/packages/{id}/order")
    fun orderPackage(@Path("id") id: Int, @Query("discount_code") code: String): Call<ApiResponse<BuyPackageResponse>>

    /**
     * Buys a single title's ticket and answers with the same BuyPackageResponse type as the
     * package calls.
     */
    @POST("api/v1/movies/{id}/ticket")
    fun buyMovie(@Path("id") movieId: Int): Call<ApiResponse<BuyPackageResponse>>

    @GET("api/v1/packages/{id}/discount")
    fun getDiscountPackage(@Path("id") id: Int, @Query("discount_code") code: String): Call<ApiResponse<BuyPackageResponse>>

    @GET("api/v1/cart/{id}")
    fun getCartItem(@Path("id") id: Int): Call<ApiResponse<ItemCartResponse>>

    /**
     * Sends the PurchaseBody for one payment id. The payload is Unit, so success is the whole
     * answer.
     */
    @POST("api/v1/payments/{paymentId}/validate")
    fun validatePaymentItem(@Path("paymentId") paymentId: Int, @Body body: PurchaseBody): Call<ApiResponse<Unit>>

    /**
     * Takes no paging parameters; transactions, ordered items and ordered packages each arrive as
     * one list.
     */
    @GET("api/v1/user/transactions")
    fun getTransactions(): Call<ListResponse<PaymentHistoryResponse>>

    @GET("api/v1/user/orders/items")
    fun getOrderedItems(): Call<ListResponse<UserItem>>

    @GET("api/v1/user/orders/packages")
    fun getOrderedPackages(): Call<ListResponse<UserPackage>>

    // Settings and sessions

    @PUT("api/v1/user/password")
    fun updatePassword(@Body body: UpdatePasswordBody): Call<ListResponse<ActiveSessionUserResponse>>

    /**
     * getUserSessions and deleteUserSession both answer with a session list, as updatePassword
     * does.
     */
    @GET("api/v1/user/sessions")
    fun getUserSessions(): Call<ListResponse<ActiveSessionUserResponse>>

    @DELETE("api/v1/user/sessions/{sessionId}")
    fun deleteUserSession(@Path("sessionId") sessionId: Int): Call<ListResponse<ActiveSessionUserResponse>>

    /**
     * TvCode is sent as the body, and the payload is untyped.
     */
    @POST("api/v1/tv/login")
    fun requestTvCode(@Body body: TvCode): Call<ApiResponse<Any>>
}
