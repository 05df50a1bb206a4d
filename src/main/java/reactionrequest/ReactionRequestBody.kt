package reactionrequest

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import fr.quanevia.models.items.ItemReactionEnum

/** The reaction a member puts on a post or a comment ("like", "hug"…). */
data class ReactionRequestBody(
    @Expose @SerializedName("reaction_type") val reactionType: ItemReactionEnum
)
