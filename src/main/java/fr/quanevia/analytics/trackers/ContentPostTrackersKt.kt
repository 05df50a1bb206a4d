/*
 * Turns a post's UI model into the TrackerItem map that ContentPostTrackers sends, mixing post
 * fields, derived counts and content types, then extra metadata.
 */
@file:JvmName("ContentPostTrackersKt")

package fr.quanevia.analytics.trackers

import fr.quanevia.content.presentation.model.PostItemUIModel

fun PostItemUIModel.mapToTrackerItem(): ContentPostTrackers.TrackerItem {
    val params = hashMapOf<String, Any>()

    this.trackableData.trackingFrom?.let {
        params["from"] = it
    }
    params["text"] = this.description ?: ""
    params["has picture"] = this.imageUrl != null
    // Likes sum every reaction's count, so reactions of 3 and 2 give 5; no reaction list gives 0.
    params["likes"] = this.reactionsCount?.sumOf { it.count } ?: 0
    params["comments"] = this.commentsCount
    params["uuid"] = this.id

    // Types are added in the order survey, video, picture, text; a post with an image and text
    // yields ["picture", "text"].
    val contentTypes = this.run {
        val types = mutableListOf<String>()
        if (survey != null) types.add("survey")
        if (video != null) types.add("video")
        if (imageUrl != null) types.add("picture")
        if (!description.isNullOrEmpty()) types.add("text")
        types
    }
    params["content type"] = contentTypes
    params["post author uuid"] = author.id
    params["survey answers count"] = survey?.propositions?.sumOf { it.votes } ?: 0
    chosenMaternityStagesForAnalytics?.let {
        params["maternity stages"] = it
    }

    // Metadata is copied last, so its keys override fields set above; null values are skipped.
    this.trackableData.metadata?.let {
        it.forEach { (key, value) ->
            value?.let { params[key] = it }
        }
    }

    return ContentPostTrackers.TrackerItem(params)

}
