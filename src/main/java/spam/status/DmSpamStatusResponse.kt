/*
 * Gson model holding a nullable ban end value, read from either "ban_until" or "banUntil".
 */
package spam.status

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DmSpamStatusResponse(
    @SerializedName(value = "ban_until", alternate = ["banUntil"])
    @Expose
    val banUntil: String?,
)
