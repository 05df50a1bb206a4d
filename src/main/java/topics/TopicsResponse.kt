package topics

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.models.items.Topic

/**
 * A list of topics as the backend answers it: the array itself under "data", or under "topics" or "items" once the
 * "data" object is unwrapped. A missing list reads as empty.
 */
class TopicsResponse {
    @Expose
    @SerializedName(value = "data", alternate = ["topics", "items"])
    private val list: List<Topic>? = null

    val topics: List<Topic>
        get() = list.orEmpty()
}
