/*
 * Builds the flat, ordered list of row models for a clubs screen as a sealed hierarchy, so a
 * renderer can switch exhaustively over row kinds. buildItems appends sections in a fixed order:
 * topics, tools, my clubs, then other clubs. Each section starts with a TitleItem that holds a
 * resource id, and a section is skipped when its input is empty. buildPlaceholderItems returns a
 * single placeholder row.
 */
package clubs.list

import app.resources.ResourceIds
import fr.quanevia.design.molecules.SpacerView.SpacerSize
import fr.quanevia.models.Club
import fr.quanevia.models.SimpleClub

sealed class ClubListItem {

    constructor()

    companion object ClubListFactory {

        // Spacing rows come only before the tools and clubs sections. For example, empty topics,
        // two tools and one club give Spacing, Title, Tools, Spacing, Title, SimpleClubItem,
        // SeeMoreClub.
        fun buildItems(myClubs: List<Club>, clubs: List<SimpleClub>, topics: List<*>, tools: List<*>?): List<ClubListItem> {
            val list = ArrayList<ClubListItem>()
            if (topics.isNotEmpty()) {
                list.add(TitleItem(ResourceIds.topicsTitle))
                list.add(TopicsItem(topics))
            }
            // A null tools list skips the section, just as an empty one does.
            if (tools != null && tools.isNotEmpty()) {
                list.add(SpacingItem(SpacerSize.REGULAR))
                list.add(TitleItem(ResourceIds.toolsTitle))
                list.add(ToolsItem(tools))
            }
            if (myClubs.isNotEmpty()) {
                list.add(TitleItem(ResourceIds.myClubsTitle))
                if (myClubs.isEmpty()) {
                    list.add(ClubListItem.EmptyMyClub)
                } else {
                    list.addAll(myClubs.map(::MyClub))
                }
            }
            if (clubs.isNotEmpty()) {
                list.add(SpacingItem(SpacerSize.REGULAR))
                list.add(TitleItem(ResourceIds.clubsTitle))
                list.addAll(clubs.map(::SimpleClubItem))
                list.add(ClubListItem.SeeMoreClub)
            }
            return list
        }

        fun buildPlaceholderItems(): List<ClubListItem> {
            return arrayListOf(ClubListItem.PlaceholderItem)
        }
    }

    object PlaceholderItem : ClubListItem()
    class TopicsItem(val topics: List<*>) : ClubListItem()
    class ToolsItem(val tools: List<*>) : ClubListItem()

    data object EmptyMyClub : ClubListItem()
    data class MyClub(val club: Club) : ClubListItem()

    data object SeeMoreClub : ClubListItem()
    class SimpleClubItem(val club: SimpleClub, val joined: Boolean) : ClubListItem() {
        /**
         * Takes the joined flag from the club itself; buildItems uses this constructor.
         */
        constructor(club: SimpleClub) : this(club, club.joined)
    }

    class TitleItem(val title: Int) : ClubListItem()
    class SpacingItem(val size: SpacerSize) : ClubListItem()
}
