/*
 * Holds the country list read from JSON: the "data" array maps to countries through Gson's
 * @SerializedName keys.
 */
package fr.quanevia.settings.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class Countries(

    @Expose
    @SerializedName("data")
    val countries: List<Country>

) {
    /**
     * All three fields are nullable with null defaults, so readers must handle values that are
     * absent.
     */
    @Keep
    data class Country(

        @Expose
        @SerializedName("country_code")
        val countryCode: String? = null,

        @Expose
        @SerializedName("localized_name")
        val localizedName: String? = null,

        @Expose
        @SerializedName("name")
        val name: String? = null
    )
}
