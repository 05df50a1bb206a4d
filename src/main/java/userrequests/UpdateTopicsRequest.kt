package userrequests

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/** The body of `PUT me` that sets the topics the member follows (their uuids). */
@Keep
data class UpdateTopicsRequest(
    @Expose @SerializedName("topics") val topics: List<String>
)
