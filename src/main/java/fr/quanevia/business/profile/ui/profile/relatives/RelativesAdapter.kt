/*
 * Builds a RecyclerView list of relatives with up to two extra cells: an optional is-trying cell
 * at position 0 and an optional add cell after the relatives. getItemViewType maps each position
 * to one of four view-type codes, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder uses getPosition to skip the is-trying cell before indexing relatives. The
 * caller sets the public flags and listener; listener must be set before any cell binds, since
 * every bind path dereferences it with !!. addRelatives swaps in a new list and notifies the view.
 */
package fr.quanevia.business.profile.ui.profile.relatives

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils
import fr.quanevia.utils.GeneralUtils

import java.util.ArrayList

class RelativesAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    /**
     * Holds the list passed to addRelatives by reference, not a copy.
     */
    private var relatives: ArrayList<Relative> = ArrayList()
    var listener: RelativesListener? = null
    /**
     * canAdd and isTrying each add one cell to getItemCount; changing either while cells are shown
     * needs a notify from the caller, since these properties send none.
     */
    var canAdd = false
    var isTrying = false
    /**
     * Passed to DateUtils.formatAge for the is-trying cell; null hides that cell's age line.
     */
    var isTryingDate: Long? = null
    /**
     * Applies to every relative cell at once: true binds all of them with
     * PrivateRelativeViewHolder, false with OpenRelativeViewHolder.
     */
    var isPrivate = false
    /**
     * Passed to OpenRelativeViewHolder.bind, where true hides the age line.
     */
    private var isBrand = false

    /**
     * View-type codes returned by getItemViewType and switched on when creating and binding
     * holders.
     */
    companion object {
        private const val PRIVATE_PROFILE = 0
        private const val OPEN_PROFILE = 1
        private const val IS_TRYING = 2
        private const val ADD_RELATIVE = 3
    }


    /**
     * IS_TRYING, PRIVATE_PROFILE and OPEN_PROFILE share the view_relative layout and differ only
     * in holder class; any other code, ADD_RELATIVE included, gets view_relative_add.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        lateinit var vh: RecyclerView.ViewHolder
        if (viewType == IS_TRYING) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_relative, parent, false)
            vh = IsTryingViewHolder(v)
        } else if (viewType == PRIVATE_PROFILE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_relative, parent, false)
            vh = PrivateRelativeViewHolder(v)
        } else if (viewType == OPEN_PROFILE) {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_relative, parent, false)
            vh = OpenRelativeViewHolder(v)
        } else {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.view_relative_add, parent, false)
            vh = AddRelativeViewHolder(v)
        }

        return vh
    }

    /**
     * With isTrying true and 3 relatives, position 0 is IS_TRYING, 1 to 3 are relatives and 4 is
     * ADD_RELATIVE; with isTrying false the same list puts relatives at 0 to 2 and ADD_RELATIVE at
     * 3. RecyclerView asks for positions only below getItemCount, so the add position is reached
     * only when canAdd counts it.
     */
    override fun getItemViewType(position: Int): Int {
        if (isTrying) {
            if (position == 0) {
                return IS_TRYING
            } else if (position < relatives.size + 1) {
                return if (isPrivate) PRIVATE_PROFILE else OPEN_PROFILE
            } else {
                return ADD_RELATIVE
            }
        } else {
            if (position < relatives.size) {
                return if (isPrivate) PRIVATE_PROFILE else OPEN_PROFILE
            } else {
                return ADD_RELATIVE
            }

        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The type is recomputed from position rather than read from the holder, so the casts
        // below hold only while isTrying and isPrivate match what they were when this holder was
        // created.
        val viewType = getItemViewType(position)

        when (viewType) {
            IS_TRYING -> {
                val vh = holder as RelativesAdapter.IsTryingViewHolder
                // listener must be non-null here and in every branch below, otherwise the !!
                // throws during binding.
                vh.bind(listener!!, isTryingDate)
            }
            PRIVATE_PROFILE -> {
                val vh = holder as PrivateRelativeViewHolder
                // The raw adapter position is passed, not the list index, so the wider first-cell
                // margin goes to position 0; when an is-trying cell sits there, no relative gets
                // it.
                vh.bind(relatives[getPosition(position)], listener!!, position)
            }
            OPEN_PROFILE -> {
                val vh = holder as OpenRelativeViewHolder
                vh.bind(relatives[getPosition(position)], listener!!, isBrand, position)
            }
            else -> {
                val vh = holder as AddRelativeViewHolder
                vh.bind(listener!!)
            }
        }
    }

    /**
     * Turns an adapter position into an index in relatives by skipping the is-trying cell: with
     * isTrying true, position 1 maps to index 0.
     */
    private fun getPosition(position: Int): Int {
        return if (isTrying) {
            position - 1
        } else {
            position
        }
    }

    /**
     * For 3 relatives with canAdd and isTrying both true this returns 5; an empty list with both
     * flags false returns 0.
     */
    override fun getItemCount(): Int {
        var totalCount = relatives.size
        if (canAdd) {
            totalCount++
        }
        if (isTrying) {
            totalCount++
        }
        return totalCount
    }

    fun addRelatives(childs: ArrayList<Relative>?) {
        // A null argument keeps the current relatives and only redraws every cell.
        if (childs == null) {
            notifyDataSetChanged()
        } else {
            // A range insert is used only when the strip had no relatives yet. These start at 1
            // when an "is trying" cell takes position 0, otherwise at 0.
            if (this.relatives.size == 0) {
                this.relatives = childs
                notifyItemRangeInserted(if (isTrying) 1 else 0, childs.size)
            } else {
                // A non-empty current list is replaced with a full refresh, since old and new
                // items are never compared.
                this.relatives = childs
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Relative cell used when isPrivate is set: it hides the name and shows only a private-style
     * picture and the age.
     */
    class PrivateRelativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.relative_picture)
        lateinit var picture: ImageView
        @BindView(R.id.relative_age)
        lateinit var age: TextView
        @BindView(R.id.relative_name)
        lateinit var name: TextView
        @BindView(R.id.relative_layout)
        lateinit var layout: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(relative: Relative, listener: RelativesListener, position: Int) {

            name.visibility = View.GONE
            // The cast holds only while relative_layout is the item's root, placed directly in the
            // RecyclerView.
            val layoutParams = layout.layoutParams as RecyclerView.LayoutParams
            // Position 0 gets a 24 dp left margin and later cells 12 dp; it is set on every bind
            // because a recycled holder keeps the margin from its previous position.
            if (position == 0) {
                layoutParams.setMargins(GeneralUtils.convertDpToPx(24f).toInt(), 0, 0, 0)
            } else {
                layoutParams.setMargins(GeneralUtils.convertDpToPx(12f).toInt(), 0, 0, 0)
            }
            layout.layoutParams = layoutParams

            IVUtils.displayPrivateRelative(picture, relative)
            age.text = DateUtils.formatChildOrPregnancyAge(relative)

            // Replacing the click listener on each bind makes a recycled holder report the
            // relative it now shows.
            itemView.setOnClickListener {
                listener.onRelativeClicked(relative)
            }
        }

    }

    /**
     * Cell shown at position 0 when isTrying is set; it has no Relative and reports clicks through
     * isTryingClicked.
     */
    class IsTryingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.relative_picture)
        lateinit var picture: ImageView
        @BindView(R.id.relative_age)
        lateinit var age: TextView
        @BindView(R.id.relative_name)
        lateinit var name: TextView
        @BindView(R.id.relative_layout)
        lateinit var layout: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(listener: RelativesListener, isTryingDate: Long?) {
            name.visibility = View.VISIBLE
            name.text = name.context.getString(R.string.profile_is_trying_cta)

            val layoutParams = layout.layoutParams as RecyclerView.LayoutParams
            // Always 24 dp, because getItemViewType returns IS_TRYING only for position 0.
            layoutParams.setMargins(GeneralUtils.convertDpToPx(24f).toInt(), 0, 0, 0)
            layout.layoutParams = layoutParams

            val url = R.drawable.placeholder_test
            IVUtils.loadCenterCropRoundedCorners(picture, url, QuaneviaApplication.getInstance().resources.getDimension(R.dimen.bubble_image_radius))

            if (isTryingDate != null) {
                age.visibility = View.VISIBLE
                age.text = DateUtils.formatAge(isTryingDate, false)
            } else {
                age.visibility = View.GONE
            }

            itemView.setOnClickListener {
                listener.isTryingClicked()
            }
        }

    }

    /**
     * Relative cell used when isPrivate is false, showing picture, first name and, unless isBrand,
     * the age.
     */
    class OpenRelativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @BindView(R.id.relative_picture)
        lateinit var picture: ImageView
        @BindView(R.id.relative_age)
        lateinit var age: TextView
        @BindView(R.id.relative_name)
        lateinit var name: TextView
        @BindView(R.id.relative_layout)
        lateinit var layout: LinearLayout

        init {
            ButterKnife.bind(this, view)
        }


        fun bind(relative: Relative, listener: RelativesListener, isBrand: Boolean, position: Int) {

            val layoutParams = layout.layoutParams as RecyclerView.LayoutParams
            if (position == 0) {
                layoutParams.setMargins(GeneralUtils.convertDpToPx(24f).toInt(), 0, 0, 0)
            } else {
                layoutParams.setMargins(GeneralUtils.convertDpToPx(12f).toInt(), 0, 0, 0)
            }
            layout.layoutParams = layoutParams

            // Relatives without a pictureUrl fall back to IVUtils.displayDefaultRelative instead
            // of a loaded image.
            if (relative.pictureUrl != null) {
                val url = relative.pictureUrl
                IVUtils.loadCenterCropRoundedCorners(picture, url, QuaneviaApplication.getInstance().resources.getDimension(R.dimen.bubble_image_radius))
            } else {
                IVUtils.displayDefaultRelative(picture, relative)
            }

            // An unborn relative shows the pregnant label where a first name would go.
            if (!relative.isUnborn()) {
                name.text = relative.firstName
            } else {
                name.text = name.context.resources.getString(R.string.pregnant)
            }

            if (!isBrand) {
                age.text = DateUtils.formatChildOrPregnancyAge(relative)
                age.visibility = View.VISIBLE
            } else {
                age.visibility = View.GONE
            }

            itemView.setOnClickListener {
                listener.onRelativeClicked(relative)
            }
        }
    }

    /**
     * Trailing cell, counted only when canAdd is set; it fills no views and only forwards clicks
     * to onAddRelativeClicked.
     */
    class AddRelativeViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(listener: RelativesListener) {
            itemView.setOnClickListener {
                listener.onAddRelativeClicked()
            }
        }

    }

    /**
     * Callbacks for the three clickable cell kinds, invoked from the click handlers each bind
     * installs.
     */
    interface RelativesListener {
        fun onAddRelativeClicked()
        fun onRelativeClicked(relative: Relative)
        fun isTryingClicked()
    }
}
