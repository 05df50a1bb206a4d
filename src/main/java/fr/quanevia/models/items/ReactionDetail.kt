/*
 * One user's reaction as Gson reads it from JSON: the reacting user, the reaction's id and which
 * ItemReactionEnum it is.
 */
package fr.quanevia.models.items

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.data.model.response.User

@Keep
data class ReactionDetail(
        @Expose @SerializedName("user") val user: User,
        @Expose @SerializedName("reaction_id") val reactionId: String,
        @Expose @SerializedName("reaction_type") val reactionType: ItemReactionEnum
)
