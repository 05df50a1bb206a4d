package targets

import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType

/**
 * A row of the post target chooser: a general target (community, followers), a club of the user, or the
 * loading and error rows of the club list. viewType is the adapter's view type of the row.
 */
sealed class TargetViewItem(val viewType: Int) {
    data class GeneralTargetViewItem(val target: PostType, val isSelected: Boolean) : TargetViewItem(1)

    data class ClubTargetViewItem(val club: SimpleClub, val isSelected: Boolean) : TargetViewItem(2)

    data object Loading : TargetViewItem(3)

    data object Error : TargetViewItem(5)

    companion object {
        /** One row per target, in declaration order; the given one is selected. */
        fun buildItems(selected: PostType?): List<TargetViewItem> =
            PostType.values().map { GeneralTargetViewItem(it, it == selected) }

        /** One row per club; the club of the same uuid as the given one is selected. */
        fun appendClubs(clubs: List<SimpleClub>, selected: SimpleClub?): List<TargetViewItem> =
            clubs.map { ClubTargetViewItem(it, it.uuid == selected?.uuid) }
    }
}
