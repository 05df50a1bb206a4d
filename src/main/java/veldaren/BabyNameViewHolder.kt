/*
 * Binds one baby-name entry into a generic labeled-value row and forwards taps to a listener. bind
 * fills the gender icon and its tint, the name, the origin and the like icon from the model. It
 * then installs new click handlers on the row and on the like icon, and both handlers capture that
 * same model. The private getters map roles onto the binding's views, so the name goes in
 * valueText and the origin in valueLabel.
 */
package veldaren

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LabeledValueBinding
import fr.quanevia.tools.ralrimex.presentation.model.BabyNameUIModel
import app.resources.ColorResources
import app.resources.DrawableIds

class BabyNameViewHolder(
    private val binding: LabeledValueBinding,
    private val listener: BabyNameListener,
) : RecyclerView.ViewHolder(
    binding.root,
) {

    /**
     * Callbacks supplied by the owner; each one receives the model that was bound when the tap
     * happened.
     */
    interface BabyNameListener {
        fun onNameClicked(babyNameItem: BabyNameUIModel)

        fun onLikeClicked(babyNameItem: BabyNameUIModel)
    }

    fun bind(babyNameItem: BabyNameUIModel) {
        getGenderIconView().setImageResource(babyNameItem.genderIconRes)
        // A null tint resource sets the tint list to null, which clears a tint left over from an
        // earlier item when this holder is recycled.
        getGenderIconView().imageTintList = babyNameItem.genderIconTintRes?.let {
            ColorStateList.valueOf(ContextCompat.getColor(itemView.context, it))
        }
        getNameView().text = babyNameItem.name
        getOriginView().text = babyNameItem.origin
        bindLiked(babyNameItem.liked)
        itemView.setOnClickListener { v -> this.onNameClick(babyNameItem, v) }
        getLikedIconView().setOnClickListener { v -> this.onLikedClick(babyNameItem, v) }
    }

    private fun getNameView(): AppCompatTextView = binding.valueText
    private fun getOriginView(): AppCompatTextView = binding.valueLabel
    private fun getGenderIconView(): AppCompatImageView = binding.valueIcon
    private fun getLikedIconView(): AppCompatImageView = binding.actionIcon

    /**
     * Both branches set the image and the tint, so a recycled row never keeps the previous item's
     * like state.
     */
    private fun bindLiked(liked: Boolean) {
        if (liked) {
            getLikedIconView().setImageResource(DrawableIds.liked_icon)
            getLikedIconView().setImageTintList(
                ColorStateList.valueOf(ContextCompat.getColor(itemView.context, ColorResources.liked_icon_tint)),
            )
        } else {
            getLikedIconView().setImageResource(DrawableIds.unliked_icon)
            getLikedIconView().setImageTintList(null)
        }
    }

    @Suppress("UnusedParam")
    private fun onNameClick(babyNameItem: BabyNameUIModel, @Suppress("UNUSED_PARAMETER") v: View) {
        listener.onNameClicked(babyNameItem)
    }

    @Suppress("UnusedParam")
    private fun onLikedClick(babyNameItem: BabyNameUIModel, @Suppress("UNUSED_PARAMETER") v: View) {
        listener.onLikeClicked(babyNameItem)
    }
}
