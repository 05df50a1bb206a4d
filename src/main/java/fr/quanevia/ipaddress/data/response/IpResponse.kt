/*
 * Carries one ip string, marked for Gson exposure and kept from code shrinking.
 */
package fr.quanevia.ipaddress.data.response

import androidx.annotation.Keep
import com.google.gson.annotations.Expose

@Keep
data class IpResponse(
    @Expose val ip: String
)
