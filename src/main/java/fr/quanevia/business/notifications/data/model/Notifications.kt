/*
 * Gson data model for a notifications response, whose "data" array deserializes into a list of
 * Notification.
 */
package fr.quanevia.business.notifications.data.model

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

@Keep
data class Notifications(
    @SerializedName("data") @Expose val notifications: ArrayList<Notification>
) : Serializable
