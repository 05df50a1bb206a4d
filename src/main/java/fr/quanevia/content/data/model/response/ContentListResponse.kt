package fr.quanevia.content.data.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * @property items raw content items of the response.
 * @property hasMore indicates if there is more content to see.
 */
@Keep
data class ContentListResponse(
    @SerializedName("data")
    @Expose
    val items: List<ContentItemResponse>,
    @SerializedName("feed_session_id")
    @Expose
    val feedSessionId: String?,
    @SerializedName("version_name")
    @Expose
    val versionName: String,
    @SerializedName("has_more")
    @Expose
    val hasMore: Boolean,
)
