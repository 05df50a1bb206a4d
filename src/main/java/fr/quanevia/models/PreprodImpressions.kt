/*
 * Gson model that unwraps a JSON object whose "data" array holds ValidationImpression entries.
 */
package fr.quanevia.models

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.data.dao.ValidationImpression

@Keep
data class PreprodImpressions(
    @Expose
    @SerializedName("data")
    var impressions: List<ValidationImpression>
)
