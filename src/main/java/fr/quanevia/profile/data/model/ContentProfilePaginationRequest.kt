/*
 * Gson request body that sends the feed session ID for paginated profile content requests.
 */
package fr.quanevia.profile.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ContentProfilePaginationRequest(
    @Expose @SerializedName("feed_session_id") val feedSessionId: String?
)
