/*
 * Holds a JSON reply to a code check: Gson maps status to OK or WRONG_CODE_PROVIDED, and a missing
 * or unrecognized status leaves it null.
 */
package fr.quanevia.onboarding.data.models.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class EmailVerificationResponse(
    @Expose
    @SerializedName("status")
    @JvmField
    val status: Status?,
) {
    @Keep
    enum class Status {
        @Expose
        @SerializedName("OK")
        OK,

        @Expose
        @SerializedName("WRONG_CODE_PROVIDED")
        WRONG_CODE_PROVIDED,
    }
}
