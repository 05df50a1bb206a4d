/*
 * Gson request body for Facebook sign-in, sending the Facebook id and token along with the
 * persistent device id.
 */
package auth.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class SignInFacebookBody(
    @SerializedName("fb_id") @Expose val fbId: String,
    @SerializedName("fb_token") @Expose val fbToken: String,
    @SerializedName("persistent_device_id") @Expose val persistentDeviceId: String
)
