/*
 * Gson request body for Facebook sign-up: the Facebook id and token, the device id, and profile
 * data with a nullable first name.
 */
package auth.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.models.Relative

data class SignUpFacebookBody(
    @SerializedName("fb_id") @Expose val fbId: String,
    @SerializedName("fb_token") @Expose val fbToken: String,
    @SerializedName("first_name") @Expose val firstName: String?,
    @SerializedName("persistent_device_id") @Expose val persistentDeviceId: String,
    @SerializedName("relatives") @Expose val relatives: List<Relative>,
    @SerializedName("is_trying") @Expose val isTrying: Boolean,
    @SerializedName("trying_date") @Expose val tryingDate: String?
)
