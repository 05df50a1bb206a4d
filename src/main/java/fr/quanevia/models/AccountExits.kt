/*
 * Gson model for an account-existence reply: the exists flag, false by default, and a first name.
 */
package fr.quanevia.models

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class AccountExits(
	@SerializedName("exists") @Expose var exists: Boolean? = false,
	@SerializedName("first_name") @Expose var firstName: String? = null
)
