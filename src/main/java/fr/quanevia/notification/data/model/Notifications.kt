/*
 * Wraps a notification list found under the JSON key "data"; it is Serializable, so it can be
 * passed whole.
 */
package fr.quanevia.notification.data.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@androidx.annotation.Keep
data class Notifications(
    @SerializedName("data") @Expose
    val notifications: ArrayList<Notification>
) : Serializable
