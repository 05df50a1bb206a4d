/*
 * Binds a sponsored survey post: an owner header, an optional question label and image, then the
 * survey widget. The holder passes itself to the survey widget as its KeyValueListener. Each
 * answer therefore returns through onEntryChanged and goes on to PostListener.onSurveyAnswered,
 * while header taps report the whole item through onPostClicked.
 */
package me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostSurveyBinding
import app.events.KeyValueListener
import app.extensions.loadWithCallbacks
import app.resources.ResourceIds
import fr.quanevia.content.presentation.model.AdvertisingSurveyItemUIModel

class AdvertisingSurveyViewHolder(private val binding: PostSurveyBinding, private val listener: PostListener) : RecyclerView.ViewHolder(binding.root), KeyValueListener {

    /**
     * Called by the survey widget with the survey id and the chosen proposition id. Both are
     * passed on unchanged.
     */
    override fun onEntryChanged(surveyId: String, surveyPropositionId: String) {
        listener.onSurveyAnswered(surveyId, surveyPropositionId)
    }

    private fun bindSurvey(item: AdvertisingSurveyItemUIModel) {
        binding.survey.bindSurvey(item.survey, this)
    }

    fun bind(item: AdvertisingSurveyItemUIModel) {
        val header = binding.header
        header.setPicture(item.ownerPictureUrl, item.ownerId)
        header.setFirstName(item.ownerUsername)
        header.setCertified(item.ownerIsCertified)
        header.setOnPictureOrFirstnameClickListener {
            listener.onPostClicked(item)
        }
        header.setSponsored(ResourceIds.sponsored_mom_label)

        // Content
        val contentLabel = binding.contentLabel
        // Each optional field sets its visibility in both branches, so a recycled row never shows
        // a previous item's question or image.
        if (null != item.question) {
            contentLabel.visibility = View.VISIBLE
            contentLabel.text = item.question
        } else {
            contentLabel.visibility = View.GONE
        }

        // Image
        val avatarImage = binding.avatarImage

        if (null != item.imageUrl) {
            avatarImage.visibility = View.VISIBLE
            avatarImage.loadWithCallbacks(item.imageUrl)
        } else {
            avatarImage.visibility = View.GONE
        }

        bindSurvey(item)
    }

    /**
     * Answers go out as id pairs, while header taps go out with the full model.
     */
    interface PostListener {

        fun onSurveyAnswered(surveyId: String, surveyPropositionId: String)

        fun onPostClicked(item: AdvertisingSurveyItemUIModel)
    }
}
