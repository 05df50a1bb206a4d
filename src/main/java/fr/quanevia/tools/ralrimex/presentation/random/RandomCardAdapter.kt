/*
 * Shows a RecyclerView list that mixes baby-name cards and onboarding cards, picking a layout for
 * each item from its subtype. getItemViewType maps each item to 0 or 1, onCreateViewHolder builds
 * the matching binding and holder for that number, and onBindViewHolder casts the item to the
 * subtype its holder expects, so these three must stay in step. DiffUtil matches items by id and
 * compares their content by equality. A click on a baby-name card passes from the holder's own
 * listener to the adapter's OnCardClickListener.
 */
package fr.quanevia.tools.ralrimex.presentation.random

import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardButtonBinding
import app.binding2.CardImageTextBinding
import fr.quanevia.design.atoms.buttons.ButtonWithCustomColor
import fr.quanevia.tools.ralrimex.presentation.random.model.RandomCardUIModel
import resources.R

internal class RandomCardAdapter(
    private val listener: OnCardClickListener,
) : ListAdapter<RandomCardUIModel, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<RandomCardUIModel>() {

        /**
         * Items with the same id are treated as the same card across list submissions, so a
         * changed card is updated in place rather than removed and inserted again.
         */
        override fun areItemsTheSame(oldItem: RandomCardUIModel, newItem: RandomCardUIModel): Boolean {
            return isSameItem(oldItem, newItem)
        }

        /**
         * Uses ==, so what counts as changed content depends on the model's equals.
         */
        override fun areContentsTheSame(oldItem: RandomCardUIModel, newItem: RandomCardUIModel): Boolean {
            return isSameContent(oldItem, newItem)
        }

        fun isSameContent(oldItem: RandomCardUIModel, newItem: RandomCardUIModel): Boolean {
            return oldItem == newItem
        }

        fun isSameItem(oldItem: RandomCardUIModel, newItem: RandomCardUIModel): Boolean {
            return oldItem.id == newItem.id
        }
    },
) {

    interface OnCardClickListener {
        fun onBabyNameClicked(randomBabyName: RandomCardUIModel.RandomBabyNameUIModel)
    }

    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it compiles only while these two subtypes cover every case; a
        // new subtype needs a branch here and a matching number in onCreateViewHolder.
        return when (currentList[position]) {
            is RandomCardUIModel.RandomBabyNameUIModel -> 0
            is RandomCardUIModel.OnboardCard -> 1
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseItem = currentList[position]
        // The casts hold because RecyclerView creates each holder from the view type of this same
        // position; a holder of any other class is left unbound.
        when (holder) {
            is BabyNameViewHolder -> holder.bind(baseItem as RandomCardUIModel.RandomBabyNameUIModel)
            is OnboardCardViewHolder -> holder.bind(baseItem as RandomCardUIModel.OnboardCard)
        }
    }

    // The view type numbers must match getItemViewType: 0 builds a name-card holder and 1 an
    // onboarding holder; any other value throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater  = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> {
                val binding = CardButtonBinding.inflate(inflater, parent, false)
                BabyNameViewHolder(
                    binding,
                    object : BabyNameViewHolder.OnBabyNameClickListener {
                        override fun onBabyNameClicked(randomBabyName: RandomCardUIModel.RandomBabyNameUIModel) {
                            listener.onBabyNameClicked(randomBabyName)
                        }
                    },
                )
            }
            1 -> OnboardCardViewHolder(CardImageTextBinding.inflate(inflater, parent, false))
            else -> throw RuntimeException("Unable to map")
        }
    }

    class OnboardCardViewHolder(
        private val binding: CardImageTextBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Each getter reads the binding on every access; the role names differ from the layout's
         * view names.
         */
        private val swipeIcon: AppCompatImageView
            get() = binding.imageView

        private val infoTextView: AppCompatTextView
            get() = binding.textView

        private val actionIcon: AppCompatImageView
            get() = binding.badgeImage

        /**
         * Sets every view from the card on each bind, so a recycled holder keeps nothing from its
         * previous card; the tint and background fields are treated as colour resource ids and
         * resolved through the item's context.
         */
        fun bind(onboardCard: RandomCardUIModel.OnboardCard) {
            swipeIcon.apply {
                setImageResource(onboardCard.swipeIconRes)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        onboardCard.swipeIconTint,
                    ),
                )
            }

            infoTextView.apply {
                setText(onboardCard.infoTextRes)
            }

            actionIcon.apply {
                setImageResource(onboardCard.actionIconRes)
                imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        itemView.context,
                        onboardCard.actionIconTint,
                    ),
                )
            }

            // The root view provides setCardBackgroundColor, so the background colour is applied
            // to the card itself rather than set as a plain view background.
            binding.root.apply {
                setCardBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        onboardCard.backgroundColorRes,
                    ),
                )
            }
        }
    }

    class BabyNameViewHolder(
        private val binding: CardButtonBinding,
        private val listener: OnBabyNameClickListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each property gives a binding view its role on this card, e.g. the last name is written
         * into priceText and the gender into subtitleText.
         */
        private val babynameGender: AppCompatTextView
            get() = binding.subtitleText

        private val babynameIcon: AppCompatImageView
            get() = binding.thumbnail

        private val babynameFirstname: AppCompatTextView
            get() = binding.titleText

        private val babynameLastname: AppCompatTextView
            get() = binding.priceText

        private val babynameMeaning: ButtonWithCustomColor
            get() = binding.actionButton

        private val babynameCardLayout: ConstraintLayout
            get() = binding.contentLayout

        private val colorOverlay: View
            get() = binding.divider

        interface OnBabyNameClickListener {
            fun onBabyNameClicked(randomBabyName: RandomCardUIModel.RandomBabyNameUIModel)
        }

        /**
         * Runs once per holder rather than on each bind, so the 14sp size and the font stay fixed
         * for the holder's whole life.
         */
        init {
            babynameMeaning.apply {
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                typeface = ResourcesCompat.getFont(itemView.context, R.font.meaningFont)
            }
        }

        /**
         * The click listener is replaced on every bind and captures the current item, so a click
         * always reports the card now shown, not the one the holder showed before.
         */
        fun bind(randomBabyName: RandomCardUIModel.RandomBabyNameUIModel) {
            // Register click listeners
            itemView.setOnClickListener { listener.onBabyNameClicked(randomBabyName) }

            // Bind data to views
            babynameCardLayout.apply { setBackgroundResource(randomBabyName.backgroundRes) }

            babynameGender.apply {
                text = itemView.context.getString(randomBabyName.genderRes)
            }

            babynameIcon.apply {
                setImageResource(randomBabyName.iconRes)
            }

            babynameFirstname.text = randomBabyName.firstname
            babynameLastname.text = randomBabyName.lastname

            // Overlays
            resetOverlay()
        }

        /**
         * overlay is a drawable resource id; alpha goes from 0 (invisible) to 1 (opaque).
         */
        fun setOverlay(overlay: Int, alpha: Float) {
            colorOverlay.setBackgroundResource(overlay)
            colorOverlay.alpha = alpha
        }

        /**
         * Called at the end of bind, so a recycled holder never shows an overlay that was set for
         * an earlier card.
         */
        fun resetOverlay() {
            colorOverlay.background = null
            colorOverlay.alpha = 0f
        }
    }

    companion object
}
