/*
 * Converts in both directions between the post views' ReactionType and the model's
 * ItemReactionEnum, one constant for one constant. Both when expressions list every case with no
 * else branch, so a new constant on either side will not compile until it gets a mapping.
 */
@file:JvmName("ItemReactionEnumKt")

package fr.quanevia.models.items

import fr.quanevia.design.molecules.post.model.ReactionType

/**
 * AHAH maps to FUN, SUPPORT to HUG and GRRR to ANGRY; the other names match.
 */
fun ReactionType.toReaction(): ItemReactionEnum = when(this) {
    ReactionType.LIKE -> ItemReactionEnum.LIKE
    ReactionType.AHAH -> ItemReactionEnum.FUN
    ReactionType.SUPPORT -> ItemReactionEnum.HUG
    ReactionType.THANKS -> ItemReactionEnum.THANKS
    ReactionType.CONGRATS -> ItemReactionEnum.CONGRATS
    ReactionType.SAD -> ItemReactionEnum.SAD
    ReactionType.GRRR -> ItemReactionEnum.ANGRY
    ReactionType.SHOCKED -> ItemReactionEnum.SHOCKED
}

/** The reverse of [ReactionType.toReaction]: the reaction a model holds, as the post views show it. */
fun ItemReactionEnum.toReaction(): ReactionType = when (this) {
    ItemReactionEnum.LIKE -> ReactionType.LIKE
    ItemReactionEnum.FUN -> ReactionType.AHAH
    ItemReactionEnum.HUG -> ReactionType.SUPPORT
    ItemReactionEnum.THANKS -> ReactionType.THANKS
    ItemReactionEnum.CONGRATS -> ReactionType.CONGRATS
    ItemReactionEnum.SAD -> ReactionType.SAD
    ItemReactionEnum.ANGRY -> ReactionType.GRRR
    ItemReactionEnum.SHOCKED -> ReactionType.SHOCKED
}
