/*
 * Builds the club discovery list from three club lists. Rows are derived from those lists rather
 * than stored: an optional welcome header, one row each for the recommended, featured and top
 * sections when they are non-empty, then one small row for each top club after the first five.
 * getItemCount, getItemViewType and the offset helpers must agree on this layout. The setters
 * redraw every row, while updateClubMemberStatus sends the changed club as a payload so that only
 * its row refreshes.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.post.ui.show.ViewHeaderHolder
import fr.quanevia.models.Club

/**
 * showWelcomeHeader adds a row at position 0 and moves every section down by one.
 */
class DiscoverClubsAdapter(private val showWelcomeHeader: Boolean, private val listener: DiscoverClubsListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val recommendedClubs = ArrayList<Club>()
    private val featuredClubs = ArrayList<Club>()
    private val topClubs = ArrayList<Club>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            RECOMMENDED_CLUBS -> ViewClubsShortListHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_clubs_short_list, viewGroup, false))
            FEATURED_CLUBS -> ViewHolderHorizontalRectangleClubs(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_discover_clubs, viewGroup, false), "trending groups")
            TOP_CLUBS -> ViewClubsShortListHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_clubs_short_list, viewGroup, false))
            MORE_TOP_CLUBS -> ViewClubSmallListHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_club_small_list, viewGroup, false))
            else -> ViewHeaderHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.view_clubs_description, viewGroup, false))
        }
    }

    /**
     * A non-empty payload is the Club sent by updateClubMemberStatus, so the holder only refreshes
     * that club's membership instead of rebinding its whole list.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (!payloads.isEmpty()) {
            val club = payloads.get(0) as Club
            if (getItemViewType(position) == RECOMMENDED_CLUBS) {
                (holder as ViewClubsShortListHolder).updateMemberStatus(club)
            } else if (getItemViewType(position) == FEATURED_CLUBS) {
                (holder as ViewHolderHorizontalRectangleClubs).updateMemberStatus(club)
            } else if (getItemViewType(position) == TOP_CLUBS) {
                (holder as ViewClubsShortListHolder).updateMemberStatus(club)
            } else if (getItemViewType(position) == MORE_TOP_CLUBS) {
                (holder as ViewClubSmallListHolder).updateMemberStatus(club)
            }
        } else {
            // With no payload, the base class calls the two-argument onBindViewHolder for a full
            // bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * Each section row gets a whole list, but each MORE_TOP_CLUBS row gets one club, whose index
     * comes from its position through moreTopClubsOffset.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == RECOMMENDED_CLUBS) {
            (holder as ViewClubsShortListHolder).bind(recommendedClubs, R.string.groups_discover_recommended_title, R.string.groups_discover_recommended_subtitle, listener, "recommended groups")
        } else if (getItemViewType(position) == FEATURED_CLUBS) {
            (holder as ViewHolderHorizontalRectangleClubs).bind(featuredClubs, listener)
        } else if (getItemViewType(position) == TOP_CLUBS) {
            (holder as ViewClubsShortListHolder).bind(topClubs, R.string.groups_top_title, R.string.groups_top_subtitle, listener, "top groups")
        } else if (getItemViewType(position) == MORE_TOP_CLUBS) {
            (holder as ViewClubSmallListHolder).bind(topClubs[position + moreTopClubsOffset()], listener, "top groups")
        }
    }

    /**
     * Maps an extra row's position to its topClubs index. Example: with no header and with
     * recommended and featured both present, topsOffset is 2 and the first extra row is at
     * position 3, so 3 + (4 - 2) = 5, the first index past the five that getItemCount leaves to
     * the top section row.
     */
    private fun moreTopClubsOffset(): Int {
        return MAX_TOP - topsOffset()
    }

    /**
     * Normalises the position to a slot, where 0 is recommended, 1 is featured, 2 is top and 3
     * onward are extra top rows, then picks the type from which lists are empty.
     */
    override fun getItemViewType(position: Int): Int {
        var offset = position
        if (offset == 0 && showWelcomeHeader) {
            return WELCOME_HEADER
        }
        if (showWelcomeHeader) {
            offset--
        }
        // Without recommended clubs, the following sections move up by one row
        if (recommendedClubs.isEmpty()) {
            offset++
        }
        when (offset) {
            0 -> {
                return if (!recommendedClubs.isEmpty()) {
                    RECOMMENDED_CLUBS
                } else if (!featuredClubs.isEmpty()) {
                    FEATURED_CLUBS
                } else {
                    TOP_CLUBS
                }
            }
            1 -> {
                return if (!featuredClubs.isEmpty()) {
                    FEATURED_CLUBS
                } else {
                    TOP_CLUBS
                }
            }
            // Slot 2 is the top row only when featured exists; otherwise top already took slot 1.
            // Example: with no header and recommended and featured both empty, position 1 becomes
            // slot 2 and is MORE_TOP_CLUBS.
            2 -> {
                return if (!featuredClubs.isEmpty()) {
                    TOP_CLUBS
                } else {
                    MORE_TOP_CLUBS
                }
            }
            else -> return MORE_TOP_CLUBS
        }
    }

    /**
     * Each setter replaces its list with the given items and redraws every row, because a list
     * turning empty or non-empty shifts all later positions.
     */
    fun setRecommendedClubs(clubs: ArrayList<Club>) {
        recommendedClubs.clear()
        recommendedClubs.addAll(clubs)
        notifyDataSetChanged()
    }

    fun setFeaturedClubs(clubs: ArrayList<Club>) {
        featuredClubs.clear()
        featuredClubs.addAll(clubs)
        notifyDataSetChanged()
    }

    fun setTopClubs(clubs: ArrayList<Club>) {
        topClubs.clear()
        topClubs.addAll(clubs)
        notifyDataSetChanged()
    }

    /**
     * Appends without clearing, so each added club past the fifth gets its own extra row.
     */
    fun moreTopClubs(clubs: java.util.ArrayList<Club>) {
        topClubs.addAll(clubs)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        var nbItems = if (showWelcomeHeader) 1 else 0
        if (!recommendedClubs.isEmpty()) {
            nbItems++
        }
        if (!featuredClubs.isEmpty()) {
            nbItems++
        }

        if (!topClubs.isEmpty()) {
            nbItems++
        }
        // MORE_TOP_CLUBS is 4, so this adds size minus 5 rows. For example, 8 top clubs add 3 rows
        // for indices 5 to 7, and 5 or fewer add none.
        if (topClubs.size - MORE_TOP_CLUBS - 1 > 0) {
            nbItems += topClubs.size - MORE_TOP_CLUBS - 1
        }
        return nbItems
    }

    /**
     * Searches each list by equals and, wherever the club is found, stores the new instance and
     * notifies that row. A club found in several lists refreshes each of those rows.
     */
    fun updateClubMemberStatus(club: Club) {
        var index = recommendedClubs.indexOf(club)
        if (index != -1) {
            val offset = recommendedOffset()
            recommendedClubs.set(index, club)
            notifyItemChanged(offset, club)
        }
        index = featuredClubs.indexOf(club)
        if (index != -1) {
            val offset = featuredOffset()
            featuredClubs.set(index, club)
            notifyItemChanged(offset, club)
        }
        index = topClubs.indexOf(club)
        if (index != -1) {
            val offset = topsOffset()
            topClubs.set(index, club)
            // The first five top clubs share the top section row. A later index has its own row:
            // index 6 with topsOffset 2 notifies position 2 + 6 - 5 + 1 = 4, and bind maps
            // position 4 back to index 6.
            if (index < 5) {
                notifyItemChanged(offset, club)
            } else {
                notifyItemChanged(offset + index - 5 + 1, club)
            }
        }
    }

    private fun recommendedOffset(): Int {
        return if (showWelcomeHeader) {
            1
        } else {
            0
        }
    }

    private fun featuredOffset(): Int {
        var offset = if (showWelcomeHeader) {
            1
        } else {
            0
        }

        if (!recommendedClubs.isEmpty()) {
            offset++
        }
        return offset
    }

    /**
     * The top row's position is one step for each of the header, recommended and featured rows
     * that is present.
     */
    private fun topsOffset(): Int {
        var offset = if (showWelcomeHeader) {
            1
        } else {
            0
        }
        if (!recommendedClubs.isEmpty()) {
            offset++
        }
        if (!featuredClubs.isEmpty()) {
            offset++
        }
        return offset
    }

    companion object {
        private val MAX_TOP = 4
        private val WELCOME_HEADER = 0
        private val RECOMMENDED_CLUBS = WELCOME_HEADER + 1
        private val FEATURED_CLUBS = RECOMMENDED_CLUBS + 1
        private val TOP_CLUBS = FEATURED_CLUBS + 1
        private val MORE_TOP_CLUBS = TOP_CLUBS + 1
    }

    interface DiscoverClubsListener {
        fun onClubClicked(club: Club, recommendedReason: String)

        fun onJoinClubClicked(club: Club, recommendedReason: String)

        fun onLeaveClubClicked(club: Club)
    }
}
