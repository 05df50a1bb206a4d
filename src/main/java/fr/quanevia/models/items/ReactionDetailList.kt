/*
 * Holds the list of reaction details found under the JSON "data" key.
 */
package fr.quanevia.models.items

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class ReactionDetailList(
        @Expose @SerializedName("data") val data: List<ReactionDetail>)
