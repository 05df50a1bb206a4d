/*
 * Feeds a RecyclerView with an optional add tile, an optional "trying" row and one row per
 * relative. Callers build the list through submitRelatives or submitRelativeItems, and ListAdapter
 * diffs it against the previous list with the item callback below. Add tiles inflate
 * LinearImageBinding into AddItemViewHolder, while trying and relative rows share
 * LinearItemBinding in RelativeViewHolder. Every click is sent back through Listener. The numbers
 * that getItemViewType returns must match the branches of onCreateViewHolder.
 */
package profile.relatives

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearImageBinding
import app.binding2.LinearItemBinding
import app.extensions.loadRounded
import app.resources.DimenIds
import app.resources.DrawableIds
import app.resources.ResourceIds
import crashreporting.CrashReporter
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils
import java.util.Calendar
import profile.relatives.RelativesAdapter.RelativeUi

class RelativesAdapter(private val listener: Listener) :
    ListAdapter<RelativeUi, RecyclerView.ViewHolder>(
        object : DiffUtil.ItemCallback<RelativeUi>() {
            /**
             * Relatives are the same item when their ids match. Any two trying entries count as
             * one item, and so do any two add entries, so the single header of each kind keeps its
             * place across updates.
             */
            override fun areItemsTheSame(oldItem: RelativeUi, newItem: RelativeUi): Boolean =
                (oldItem is RelativeUi.RelativeItem && newItem is RelativeUi.RelativeItem && oldItem.relative.id == newItem.relative.id) ||
                        (oldItem is RelativeUi.IsTryingItem && newItem is RelativeUi.IsTryingItem) ||
                        (oldItem is RelativeUi.AddItem && newItem is RelativeUi.AddItem)

            /**
             * Decides whether a row already shown must be rebound.
             */
            override fun areContentsTheSame(
                oldItem: RelativeUi,
                newItem: RelativeUi
            ): Boolean =
                when {
                    // For relatives, only firstName, pictureUrl, birthdate and gender are
                    // compared.
                    oldItem is RelativeUi.RelativeItem && newItem is RelativeUi.RelativeItem -> {
                        val oldRelative = oldItem.relative
                        val newRelative = newItem.relative

                        oldRelative.firstName == newRelative.firstName &&
                                oldRelative.pictureUrl == newRelative.pictureUrl &&
                                oldRelative.birthdate == newRelative.birthdate &&
                                oldRelative.gender == newRelative.gender
                    }

                    // Two trying entries match when their dates are equal, which includes both
                    // being null.
                    oldItem is RelativeUi.IsTryingItem && newItem is RelativeUi.IsTryingItem -> oldItem.isTryingDate == newItem.isTryingDate
                    else -> oldItem is RelativeUi.AddItem && newItem is RelativeUi.AddItem
                }
        }
    ) {

    // View holders call these from their row click listeners.
    interface Listener {
        fun onAddClick()
        fun onTryingDateClick(date: Long)
        fun onRelativeClick(relative: Relative)
    }

    // Items are ordered as add tile, then trying row, then relatives. A null or empty list yields
    // only the headers that were asked for.
    fun submitRelatives(
        showAddItem: Boolean,
        relatives: List<Relative>?,
        showTryingItem: Boolean,
        tryingDate: Long?
    ) {
        val items = mutableListOf<RelativeUi>().apply {
            if (showAddItem) {
                add(RelativeUi.AddItem)
            }

            if (showTryingItem) {
                add(RelativeUi.IsTryingItem(tryingDate))
            }

            if (!relatives.isNullOrEmpty()) {
                // Each relative is wrapped in a new RelativeItem built from it.copy().
                addAll(relatives.map { RelativeUi.RelativeItem(it.copy()) })
            }
        }

        submitList(items)
    }

    // Uses the same header order as submitRelatives, but appends already built items exactly as
    // given.
    fun submitRelativeItems(
        showAddItem: Boolean,
        relatives: List<RelativeUi>,
        showTryingItem: Boolean,
        tryingDate: Long?
    ) {
        val items = mutableListOf<RelativeUi>().apply {
            if (showAddItem) {
                add(RelativeUi.AddItem)
            }

            if (showTryingItem) {
                add(RelativeUi.IsTryingItem(tryingDate))
            }

            addAll(relatives)
        }

        submitList(items)
    }

    // These values equal the type field of each RelativeUi subclass, and onCreateViewHolder
    // switches on them.
    override fun getItemViewType(position: Int): Int =
        when (getItem(position)) {
            is RelativeUi.AddItem -> 3
            is RelativeUi.IsTryingItem -> 2
            is RelativeUi.RelativeItem -> 1
        }

    // Only RelativeViewHolder takes data here. AddItemViewHolder sets its click listener once at
    // creation. Because types 1 and 2 are the only ones that create RelativeViewHolder, any item
    // that is not a trying entry must be a RelativeItem, which makes the cast hold.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is RelativeViewHolder -> when (val item = getItem(position)) {
                is RelativeUi.IsTryingItem -> holder.bindTryingItem(item.isTryingDate)
                else -> holder.bindRelative((item as RelativeUi.RelativeItem).relative)
            }
        }
    }

    // Types 1 and 2 share one row layout. Any other value, including 3, produces the add tile.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            1, 2 -> {
                val binding = LinearItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                RelativeViewHolder(binding, listener)
            }

            else -> {
                val binding = LinearImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                AddItemViewHolder(binding, listener)
            }
        }

    // Each subclass stores the same number that getItemViewType returns for it.
    sealed class RelativeUi(val type: Int) {
        data class RelativeItem(val relative: Relative) : RelativeUi(type = 1)

        data class IsTryingItem(val isTryingDate: Long?) : RelativeUi(type = 2)

        object AddItem : RelativeUi(type = 3)

        companion object
    }

    class AddItemViewHolder(
        binding: LinearImageBinding,
        listener: Listener
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * The add tile carries no data, so its listener is attached once and never rebound.
         */
        init {
            binding.root.setOnClickListener { listener.onAddClick() }
        }
    }

    class RelativeViewHolder(
        private val binding: LinearItemBinding, private val listener: Listener
    ): RecyclerView.ViewHolder(binding.root) {
        /**
         * Views are recycled, so every branch sets the visibility of both icons. A picture URL
         * shows the rounded rightIcon. Without one, leftIcon shows a background chosen by gender
         * and an icon chosen by getRelativeIcon.
         */
        fun bindRelative(relative: Relative) {
            if (relative.pictureUrl != null) {
                binding.leftIcon.visibility = View.GONE
                binding.rightIcon.visibility = View.VISIBLE
                binding.rightIcon.loadRounded(
                    relative.pictureUrl,
                    itemView.context.resources.getDimension(DimenIds.roundedRadius)
                )
            } else {
                binding.rightIcon.visibility = View.GONE
                binding.leftIcon.visibility = View.VISIBLE
                binding.leftIcon.setBackgroundResource(
                    when {
                        relative.isGirl() -> DrawableIds.girlBackground
                        relative.isBoy() -> DrawableIds.boyBackground
                        else -> DrawableIds.neutralBackground
                    }
                )
                binding.leftIcon.setImageResource(getRelativeIcon(relative))
            }
            // Unborn relatives get a fixed subtitle string, and all others show their first name.
            if(relative.isUnborn()) {
                binding.subtitleText.text = binding.root.context.resources.getString(ResourceIds.my_child_unborn_title)
            } else binding.subtitleText.text = relative.firstName

            if(relative.isUnborn()) {
                val resources = binding.titleText.context.resources
                val stages = relative.stagesEntity
                // Reads the value of the COMPLETED_WEEKS pregnancy stage into months. A missing
                // stage is reported to CrashReporter and falls back to 0. Null stages also give 0,
                // but without a report.
                val months = if (stages != null) {
                    val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_WEEKS
                    val value = stages.find { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }?.value
                    if (value == null) {
                        CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
                    }
                    value as Int? ?: 0
                } else 0
                // Reads COMPLETED_DAYS_OF_WEEK into weeks in the same way.
                val weeks = if (stages != null) {
                    val period = MaternityStageEntity.MaternityStagePregnancyEntity.PregnancyPeriod.COMPLETED_DAYS_OF_WEEK
                    val value = stages.find { it is MaternityStageEntity.MaternityStagePregnancyEntity && it.period == period }?.value
                    if (value == null) {
                        CrashReporter.recordException(Exception("maternity stage period not found : ${period.name}"))
                    }
                    value as Int? ?: 0
                } else 0
                // For example, months 3 and weeks 2 give the month text, then ", ", then the week
                // text. Months 3 and weeks 0 give only the month text. Months 0 and weeks 0 give
                // the week text with 0, so the title is never empty.
                val monthsText = if (months == 0) "" else resources.getString(ResourceIds.child_age_month, months.toString())
                val weeksText = if (!(weeks == 0 && months != 0)) resources.getString(ResourceIds.child_age_week, weeks.toString()) else ""
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = monthsText + (if (weeksText.isNotEmpty() && monthsText.isNotEmpty()) ", " else "") + weeksText
            } else {
                binding.titleText.visibility = View.VISIBLE
                // The age text for relatives who are already born comes from
                // DateUtils.formatChildAge.
                binding.titleText.text = DateUtils.formatChildAge(itemView.context, relative)
            }

            binding.titleText.visibility = View.VISIBLE
            // The listener is set again on every bind so that the callback gets the relative
            // currently bound to this row.
            itemView.setOnClickListener { listener.onRelativeClick(relative) }
        }

        /**
         * The icons and subtitle are reset fully here, because this holder may have shown a
         * relative before.
         */
        fun bindTryingItem(tryingDate: Long?) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.subtitleText.text = binding.root.context.getString(ResourceIds.not_pregnant_yet_title)

            binding.rightIcon.visibility = View.GONE
            binding.leftIcon.visibility = View.VISIBLE
            binding.leftIcon.setBackgroundResource(DrawableIds.neutralBackground)
            binding.leftIcon.setImageResource(DrawableIds.tryingIcon)

            // formatAge gets tryingDate divided by 1000, but the click callback gets the original
            // value. Without a date, the title is hidden and the click listener is cleared, so a
            // recycled row does not keep an earlier callback.
            if(tryingDate != null) {
                binding.titleText.visibility = View.VISIBLE
                binding.titleText.text = DateUtils.formatAge(tryingDate / 1000, false)
                itemView.setOnClickListener { listener.onTryingDateClick(tryingDate) }
            } else {
                binding.titleText.visibility = View.GONE
                itemView.setOnClickListener(null)
            }
        }

        /**
         * The unborn, partner and pet kinds get their own icons. Every other kind needs a non-null
         * birthdate, or !! throws.
         */
        private fun getRelativeIcon(relative: Relative): Int {
            // Marks the moment 24 months before now. It is converted to seconds below so that it
            // can be compared with birthdate.
            val twoYearsAgo = Calendar.getInstance()
            twoYearsAgo.add(Calendar.MONTH, -24)
            return when {
                relative.kind == "unborn" -> DrawableIds.unbornIcon
                relative.kind == "partner" -> DrawableIds.partnerIcon

                relative.kind == "pet" -> DrawableIds.petIcon
                // birthdate is stored in seconds
                relative.birthdate!! > (twoYearsAgo.timeInMillis / 1000) ||
                        "female" == relative.gender -> DrawableIds.childIcon

                else -> DrawableIds.childIcon
            }
        }
    }
}
