package app.reactions

import fr.quanevia.design.molecules.post.model.ReactionType

/** Told by a [ReactionBar] when the finger is lifted on a reaction, or away from every reaction. */
interface ReactionListener {
    fun onReactionPicked(reaction: ReactionType)

    fun dismiss()
}
