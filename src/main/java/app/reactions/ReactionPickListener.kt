package app.reactions

import fr.quanevia.design.molecules.post.model.ReactionType

/** Told by a [ReactionPopup] when it opens over its anchor and when a reaction is picked in it. */
interface ReactionPickListener {
    fun onReactionPicked(reaction: ReactionType)

    fun onPopupShown() {}
}
