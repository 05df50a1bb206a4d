package app.notifications

import fr.quanevia.notification.data.model.NotificationOverview
import fr.quanevia.notification.data.model.Notifications
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.QueryMap

/** The activity notifications and the unread counters of the badges (same paths as the legacy WSNotificationsService). */
interface NotificationService {

    /** The unread counters and the notification to highlight. */
    @GET("me/config")
    suspend fun getOverview(): NotificationOverview

    /** A page of notifications, newest first, older than [to] (a notification's created_at) when given. */
    @GET("notifications")
    suspend fun getNotifications(@Query("from_date") from: Long?, @Query("to_date") to: Long?, @Query("count") count: Int): Notifications

    @POST("notif/all_read")
    suspend fun setAllNotificationsRead()

    /** Marks the notification named by the "id" entry as clicked (read). */
    @PUT("notif/clicked")
    suspend fun markNotificationClicked(@QueryMap params: Map<String, String>)

    @PUT("notif/clicked")
    suspend fun dismissNotification(@QueryMap params: Map<String, String>)
}
