/*
 * Lists the reactions a post can receive, tying each one to its icon, label, text colour and
 * animation style resources so the UI reads all four from one constant. The available flag
 * separates reactions that can be offered from those that cannot, and DEFAULT names the reaction
 * to use when none is chosen.
 */
package fr.quanevia.design.molecules.post.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StringIds
import app.res.StyleIds

enum class ReactionType(
        @DrawableRes val icon: Int,
        @StringRes val text: Int,
        @ColorRes val textColor: Int,
        val available: Boolean = true,
        @StyleRes val animation: Int
) {
    LIKE(DrawableIds.reaction_like, StringIds.reaction_like, ColorIds.reaction_like, true, StyleIds.reaction_like),
    SHOCKED(DrawableIds.reaction_shocked, StringIds.reaction_shocked, ColorIds.reaction_shocked, true, StyleIds.reaction_shocked),
    AHAH(DrawableIds.reaction_ahah, StringIds.reaction_ahah, ColorIds.reaction_ahah, true, StyleIds.reaction_ahah),
    SUPPORT(DrawableIds.reaction_support, StringIds.reaction_support, ColorIds.reaction_support, true, StyleIds.reaction_support),
    CONGRATS(DrawableIds.reaction_congrats, StringIds.reaction_congrats, ColorIds.reaction_congrats, true, StyleIds.reaction_congrats),
    SAD(DrawableIds.reaction_sad, StringIds.reaction_sad, ColorIds.reaction_sad, true, StyleIds.reaction_sad),
    /**
     * THANKS is the only entry whose available flag is false.
     */
    THANKS(DrawableIds.reaction_thanks, StringIds.reaction_thanks, ColorIds.reaction_thanks, false, StyleIds.reaction_like),
    GRRR(DrawableIds.reaction_grrr, StringIds.reaction_grrr, ColorIds.reaction_grrr, true, StyleIds.reaction_grrr);

    companion object {
        /**
         * This is a getter rather than a stored value, and it returns LIKE on every access.
         */
        val DEFAULT get() = LIKE
    }
}
