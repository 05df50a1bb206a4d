/*
 * Request body for email and password sign-in, serialized by Gson under the snake_case keys named
 * in each annotation.
 */
package auth.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInEmailBody(
    @SerializedName("email") @Expose val email: String,
    @SerializedName("login") @Expose val login: String,
    @SerializedName("password") @Expose val password: String,
    @SerializedName("persistent_device_id") @Expose val persistentDeviceId: String
)
