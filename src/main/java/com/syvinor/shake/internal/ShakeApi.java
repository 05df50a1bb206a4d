/*
 * Retrofit description of the backend calls the kit makes: uploading files and attachments,
 * posting crash and issue reports, and managing the app user and their tickets. The report and
 * upload methods return a Call, which the caller executes or enqueues. The user and ticket methods
 * take a Continuation as their last parameter, which is the Java form of a Kotlin suspend
 * function, so they complete through coroutines.
 */
package com.syvinor.shake.internal;

import com.syvinor.shake.internal.data.api.models.ApiChatMessage;
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse;
import com.syvinor.shake.internal.data.api.models.ReadTicketRequest;
import com.syvinor.shake.internal.data.api.models.ReadTicketResponse;
import com.syvinor.shake.internal.data.api.models.RegisterUserRequest;
import com.syvinor.shake.internal.data.api.models.RegisterUserResponse;
import com.syvinor.shake.internal.data.api.models.ReplyTicketRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest;
import com.syvinor.shake.internal.data.api.models.UpdateUserResponse;
import com.syvinor.shake.internal.domain.models.RemoteUrl;
import com.syvinor.shake.internal.domain.models.ShakeReport;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ShakeApi {

    /**
     * Each path starts with a slash, so Retrofit resolves it from the host root of the base URL
     * and ignores any path the base URL has.
     */
    @Multipart
    @POST("/api/2.0/files")
    Call<RemoteUrl> uploadFile(@Part MultipartBody.Part file);

    @POST("/api/2.0/crash_reporting/apps")
    Call<ResponseBody> postCrashReport(@Body ShakeReport shakeReport);

    @Multipart
    @POST("/api/2.0/files/crash_report")
    Call<ResponseBody> uploadCrashReportFile(@Part MultipartBody.Part attachment);

    @POST("/api/2.0/issue_tracking/apps")
    Call<ResponseBody> postIssueTrackingReport(@Body ShakeReport shakeReport);

    /**
     * Wrapping the body in Response lets the caller read the status code itself; a suspend method
     * that declares the bare body type throws HttpException on a non-2xx reply instead.
     */
    @GET("/api/2.0/issue_tracking/apps")
    Object getIssueTrackingApps(Continuation<? super Response<ResponseBody>> $completion);

    @POST("/api/2.0/user_model/app_user")
    Object registerUser(@Body RegisterUserRequest registerUserRequest, Continuation<? super RegisterUserResponse> $completion);

    @DELETE("/api/2.0/user_model/app_user")
    Object deleteUser(@Query("device_token") String deviceToken, Continuation<? super Response<ResponseBody>> $completion);

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/read")
    Object markTicketsRead(@Path("userId") String userId, @Body ReadTicketRequest readTicketRequest, Continuation<? super ReadTicketResponse> $completion);

    @POST("/api/2.0/user_model/app_user/{userId}/tickets/reply")
    Object replyToTicket(@Path("userId") String userId, @Body ReplyTicketRequest replyTicketRequest, Continuation<? super ApiChatMessage> $completion);

    /**
     * The placeholder named id is filled with the device token, so this call addresses the user by
     * token, while the ticket calls use userId.
     */
    @POST("/api/2.0/user_model/app_user/{id}")
    Object updateUser(@Path("id") String deviceToken, @Body UpdateUserRequest updateUserRequest, Continuation<? super Response<UpdateUserResponse>> $completion);

    /**
     * A null createdAt leaves last_sync out of the query entirely, because Retrofit omits null
     * query values.
     */
    @GET("/api/2.0/user_model/app_user/{userId}/tickets_sync")
    Object fetchTickets(@Path("userId") String userId, @Query("last_sync") Long createdAt, Continuation<? super FetchTicketsResponse> $completion);

}
