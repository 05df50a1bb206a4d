/*
 * RecyclerView adapter with one row per badge category. Each row is bound with its category, the
 * selection listener and the editable flag. The activity sets editability once, then replaces the
 * whole list through setBadges, which redraws every row.
 */
package fr.quanevia.business.profile.ui.badges

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.dao.Badge
import fr.quanevia.models.BadgeCategory

class SelectBadgesAdapter(private val listener: BadgesSelectionListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var editable = false
    private var badgesCategories: ArrayList<BadgeCategory> = ArrayList()

    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    fun setBadges(badges: ArrayList<BadgeCategory>) {
        // The list is kept by reference, not copied, so later changes made by the caller show up
        // the next time a row is bound.
        this.badgesCategories = badges
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderSelectBadges(LayoutInflater.from(parent.context).inflate(R.layout.view_select_badges, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderSelectBadges).bind(badgesCategories[position], listener, editable)
    }

    override fun getItemCount() = badgesCategories.size

    interface BadgesSelectionListener {
        fun onBadgeSelected(badge: Badge)
        fun onBadgeUnselected(badge: Badge)
    }

    /**
     * For each category, writes the badge at the first position holding an equal badge. It never
     * calls notify, so rows on screen change only when they are bound again.
     */
    fun updateBadge(badge: Badge) {
        for (category in badgesCategories) {
            val index = category.badges.indexOf(badge)
            if (index != -1) {
                category.badges[index] = badge
            }
        }
    }

}
