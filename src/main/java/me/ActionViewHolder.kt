/*
 * Binds a quiz conclusion item to a row whose root view loads the conclusion picture and forwards
 * every tap to the onClick callback, without passing any item data.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageBinding
import app.extensions.loadImage
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel

class ActionViewHolder(private val binding: ImageBinding, private val onClick: () -> Unit) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: AdvertisingTrueFalseQuizItemUIModel.QuizContentUiModel.ConclusionItemUIModel) {
        binding.root.setOnClickListener { onClick() }

        binding.root.loadImage(item.conclusionPictureUrl)
    }

}
