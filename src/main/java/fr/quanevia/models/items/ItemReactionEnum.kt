package fr.quanevia.models.items

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The reaction a user left on a post or comment, under its wire name ("reaction_type"). */
@Keep
enum class ItemReactionEnum {
    @SerializedName("like") LIKE,
    @SerializedName("fun") FUN,
    @SerializedName("hug") HUG,
    @SerializedName("congrats") CONGRATS,
    @SerializedName("sad") SAD,
    @SerializedName("thanks") THANKS,
    @SerializedName("shocked") SHOCKED,
    @SerializedName("angry") ANGRY
}
