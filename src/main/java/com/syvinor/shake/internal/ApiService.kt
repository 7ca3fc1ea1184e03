/*
 * Declares the server's REST endpoints for Retrofit. Suspend methods send their request when
 * called and throw on network errors or non-2xx replies. The Call<Any> methods only build a
 * request, which runs when the caller uses execute or enqueue. Ticket and message endpoints send
 * the app token in the App-Token header.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.ChatMessageResponse
import com.syvinor.shake.internal.data.api.models.FetchAppResponse
import com.syvinor.shake.internal.data.api.models.FetchTicketsResponse
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.internal.domain.models.User
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

internal interface ApiService {

    @GET("app")
    suspend fun fetchApp(): FetchAppResponse

    @POST("user")
    suspend fun syncUser(@Body user: User)

    @POST("chat/disconnect")
    suspend fun disconnectChat(@Body user: User)

    /**
     * A null since is left out of the URL entirely.
     */
    @GET("tickets")
    suspend fun fetchTickets(
        @Header(APP_TOKEN) appToken: String,
        @Query("since") since: Long?
    ): FetchTicketsResponse

    /**
     * A null lastRead is left out of the URL, and the ticket id is URL-encoded into the path.
     */
    @PUT("tickets/{id}")
    suspend fun updateTicket(
        @Header(APP_TOKEN) appToken: String,
        @Path("id") ticketId: String,
        @Query("lastRead") lastRead: String?
    )

    @POST("messages")
    suspend fun sendChatMessage(@Header(APP_TOKEN) appToken: String, @Body message: ChatMessageResponse)

    @POST("reports/feedback")
    fun uploadFeedback(@Body report: ShakeReport): Call<Any>

    @POST("reports/crash")
    fun uploadCrashReport(@Body report: ShakeReport): Call<Any>

    @Multipart
    @POST("files/crash")
    fun uploadCrashFile(@Part file: MultipartBody.Part): Call<Any>

    @Multipart
    @POST("files/attachment")
    fun uploadAttachment(@Part file: MultipartBody.Part): Call<Any>

    companion object {
        private const val APP_TOKEN = "App-Token"

        // Retrofit throws if baseUrl does not end with a slash; Gson reads and writes request and
        // response bodies as JSON.
        fun create(baseUrl: String): ApiService = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
