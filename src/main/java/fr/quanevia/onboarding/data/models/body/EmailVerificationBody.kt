/*
 * Request body that carries an email verification code, which Gson writes under the JSON key
 * email_verification_code.
 */
package fr.quanevia.onboarding.data.models.body

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class EmailVerificationBody(
    @Expose
    @SerializedName("email_verification_code")
    val emailVerificationCode: String,
)
