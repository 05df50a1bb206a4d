/*
 * Gson-mapped list of blocked users under the "users" key, which defaults to null.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.common.data.model.response.User

@Keep
data class UsersBlocked(
    @Expose
    @SerializedName("users")
    var users: List<User>? = null
)
