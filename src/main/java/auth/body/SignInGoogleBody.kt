/*
 * Gson request body for Google sign-in, sending the Google id and token along with the persistent
 * device id.
 */
package auth.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInGoogleBody(
        @SerializedName("google_id") @Expose val googleId: String,
        @SerializedName("google_token") @Expose val googleToken: String,
        @SerializedName("persistent_device_id") @Expose val persistentDeviceId: String

)
