/*
 * Gson request body for email sign-up: the same credentials as email sign-in, plus a first name, a
 * list of relatives and a trying status.
 */
package auth.body

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.models.Relative

data class SignUpEmailBody(
    @SerializedName("email") @Expose val email: String,
    @SerializedName("login") @Expose val login: String,
    @SerializedName("password") @Expose val password: String,
    @SerializedName("persistent_device_id") @Expose val persistentDeviceId: String,
    @SerializedName("first_name") @Expose val firstName: String,
    @SerializedName("relatives") @Expose val relatives: List<Relative>,
    @SerializedName("is_trying") @Expose val isTrying: Boolean,
    @SerializedName("trying_date") @Expose val tryingDate: String?
)
