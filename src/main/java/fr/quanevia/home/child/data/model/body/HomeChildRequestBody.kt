/*
 * Gson request body carrying a nullable relative identifier, serialized under the key
 * "relative_id".
 */
package fr.quanevia.home.child.data.model.body

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class HomeChildRequestBody (
    @SerializedName("relative_id")
    @Expose val relativeId: String?
)
