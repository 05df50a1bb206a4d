/*
 * Builds rows for a selection list: one per post target or per club, each marked selected when it
 * matches the current choice, plus a NoClub row. kind numbers each row type (target 1, club 2, no
 * club 3).
 */
package post.club.selection

import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostType

internal sealed class SelectableItem(val kind: Int) {
    object NoClub : SelectableItem(3)

    class TargetItem(val target: PostType, val selected: Boolean) : SelectableItem(1)

    class ClubItem(val club: SimpleClub, val selected: Boolean) : SelectableItem(2)

    companion object {
        fun targetItems(selected: PostType?): ArrayList<SelectableItem> {
            val items = ArrayList<SelectableItem>()

            // Every PostType value gets a row; with a null selection none is marked.
            items.addAll(
                PostType.values().map { target ->
                    TargetItem(target, target == selected)
                }
            )

            return items
        }

        fun clubItems(clubs: List<SimpleClub>, club: SimpleClub?): List<SelectableItem> {
            val items = ArrayList<SelectableItem>()

            items.addAll(
                clubs.map { item ->
                    ClubItem(item, item.uuid == club?.uuid)
                }
            )

            return items
        }
    }
}
