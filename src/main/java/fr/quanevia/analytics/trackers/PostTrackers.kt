/*
 * Builds the analytics property map for post events from one of three post shapes (a feed item, a
 * post UI model or an advertising video) and hands it to Tracker. Each secondary constructor first
 * calls the matching initParameters, then copies the caller's extra params on top, so an extra key
 * replaces a derived key of the same name. The merged map then goes through nonNullValues in the
 * primary constructor, which drops every null value before Tracker receives it.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.domain.model.MaternityStageEntity
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUiModel
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.utils.DateUtils

/**
 * Primary constructor for callers that already hold a map; the secondary constructors also end
 * here, so null values are stripped in one place.
 */
open class PostTrackers(
    eventName: String,
    params: HashMap<String, Any?> = HashMap(),
    shouldTrack: Boolean = true,
) : Tracker(eventName, nonNullValues(params), shouldTrack) {

    constructor(eventName: String, item: FeedItem.Item, from: String? = null,
                params: HashMap<String, Any?> = HashMap(),
                shouldTrack: Boolean = true
    ) : this(eventName, initParameters(from, item).apply {
        // Caller params are copied after the derived keys, so a caller key such as "uuid"
        // overrides the derived one; the empty check only skips a copy that would change nothing.
        if(params.isNotEmpty()) {
            putAll(params)
        }
    }, shouldTrack)

    constructor(eventName: String, item: PostItemUIModel, from: String? = null,
                params: HashMap<String, Any?> = HashMap(),
                shouldTrack: Boolean = true
    ) : this(eventName, initParameters(from, item).apply {
        if(params.isNotEmpty()) {
            putAll(params)
        }
    }, shouldTrack)

    constructor(eventName: String, item: AdvertisingVideoItemUiModel, from: String? = null,
                params: HashMap<String, Any?> = HashMap(),
                shouldTrack: Boolean = true
    ) : this(eventName, initParameters(from, item).apply {
        if(params.isNotEmpty()) {
            putAll(params)
        }
    }, shouldTrack)

    companion object {

        // Tracker (and the channels behind it) take non-null values: a key whose value is null is left out.
        private fun nonNullValues(params: HashMap<String, Any?>): HashMap<String, Any> =
            HashMap<String, Any>().apply { params.forEach { (key, value) -> if (value != null) put(key, value) } }

        // Feed item map: group and algo version fall back to an empty string and counts fall back
        // to 0; item metadata is applied near the end, so it can replace any earlier key except
        // topics.
        fun initParameters(from: String?, item: FeedItem.Item): HashMap<String, Any?> {
            val parameters = HashMap<String, Any?>()
            if (from != null) {
                parameters["from"] = from
            }

            item.club.let {
                parameters["group id"] = it?.uuid ?: ""
                parameters["group"] = it?.name ?: ""
            }
            parameters["algo version"] = item.algoVersion ?: ""

            val duration = DateUtils.minutesSince(DateUtils.toDate(item.createdAt))
            parameters["age in minutes"] = duration
            parameters["text"] = item.description ?: ""
            parameters["has picture"] = item.contentPictureUrl() != null
            // Likes add up the count of every reaction kind, so counts 3 and 2 give 5; a null
            // reaction list gives 0.
            parameters["likes"] = item.reactionsCount?.map { it.count }.let {
                var count = 0
                it?.forEach { reactionCount -> count += reactionCount }
                count
            }
            parameters["comments"] = item.commentsCount
            parameters["uuid"] = item.id

            val maternityStatus: String = getMaternityStatus(item)

            parameters["author maternity stage"] = maternityStatus
            parameters["author children count"] = item.relatives?.filter { it.kind == "child" }?.count() ?: 0

            // Takes the birthdate of the first relative whose kind is child, in list order; no
            // child, or a child without a birthdate, leaves res null.
            val res =
                item.relatives?.find {
                    it.kind == "child"
                }?.birthdate?.toLong()

            // A null birthdate and a null months result both give 0, so this key is always
            // present.
            val ageInMonths = if (res == null) 0 else DateUtils.monthsSince(
                DateUtils.toDate(res)
            )?: 0
            parameters["author last child age in months"] = ageInMonths

            parameters["post author uuid"] = item.authorId ?: ""

            val chosenMaternityStages: Array<MaternityStageEntity>? = item.chosenMaternityStages?.toTypedArray()
            // Set only when chosenMaternityStages is non-null; otherwise the key is absent.
            chosenMaternityStages?.let { parameters["maternity stages"] = it }

            // Types are added in a fixed order: survey, video, picture, text. A post with a video
            // and a caption gives [video, text]. Text needs a non-empty description, whereas the
            // "text" key accepts an empty one.
            val contentTypes: MutableList<String> = ArrayList()
            if (item.survey != null) {
                contentTypes.add("survey")
            }
            if (item.videoUrl != null) {
                contentTypes.add("video")
            }
            if (item.contentPictureUrl() != null) {
                contentTypes.add("picture")
            }
            if (!item.description.isNullOrEmpty()) {
                contentTypes.add("text")
            }
            parameters["content type"] = contentTypes
            parameters["survey answers count"] = item.survey?.propositions?.sumBy {
                it.votes
            } ?: 0

            //Add the item's custom tracking parameters if existing
            item.trackableData.metadata?.forEach { parameters[it.key] = it.value }
            // Topics are written after the metadata loop, so they replace any metadata entry named
            // topics.
            item.topics?.map { it.name }?.let {
                parameters["topics"] = it
            }
            return parameters
        }

        // Smaller map than the feed item version, with no group, algo, age or relatives data; the
        // metadata loop runs last here, so it can replace any derived key.
        fun initParameters(from: String?, item: PostItemUIModel): HashMap<String, Any?> {
            val parameters = HashMap<String, Any?>()
            from?.let {
                parameters["from"] = from
            }
            parameters["text"] = item.description ?: ""
            parameters["has picture"] = item.imageUrl != null
            // Same reaction sum as for feed items; counts 1, 4 and 0 give 5.
            parameters["likes"] = item.reactionsCount?.let {
                var total = 0
                for (item in it) {
                    total += item.count
                }
                total
            } ?: 0
            parameters["comments"] = item.commentsCount
            parameters["uuid"] = item.id

            val contentTypes = mutableListOf<String>()
            if (item.survey != null) contentTypes.add("survey")
            if (item.video != null) contentTypes.add("video")
            if (item.imageUrl != null) contentTypes.add("picture")
            if (!item.description.isNullOrEmpty()) contentTypes.add("text")

            parameters["content type"] = contentTypes
            parameters["post author uuid"] = item.author.id
            parameters["survey answers count"] = item.survey?.propositions?.sumBy {
                it.votes
            } ?: 0

            item.chosenMaternityStagesForAnalytics?.let {
                parameters["maternity stages"] = it
            }

            //Add the item's custom tracking parameters if existing
            item.trackableData.metadata?.forEach { parameters[it.key] = it.value }

            return parameters
        }

        // Always reports a single video content type; has picture depends on whether an aspect
        // ratio is present.
        fun initParameters(from: String?, item: AdvertisingVideoItemUiModel): HashMap<String, Any?> {
            val parameters = HashMap<String, Any?>()
            from?.let {
                parameters["from"] = from
            }
            parameters["has picture"] = item.aspectRatio != null
            parameters["uuid"] = item.id
            parameters["content type"] = listOf("video")
            parameters["post author uuid"] = item.ownerId

            //Add the item's custom tracking parameters if existing
            item.trackableData.metadata?.forEach { parameters[it.key] = it.value }

            return parameters
        }

        // Branches are tested in order. is_trying wins over any relatives, and an unborn relative
        // wins over a child, so relatives holding both give pregnant. Null or empty relatives, or
        // relatives with neither kind, give unknown.
        private fun getMaternityStatus(item: FeedItem.Item): String {
            val maternityStatus: String
            when {
                item.author?.isTrying == true -> {
                    maternityStatus = "is_trying"
                }
                item.relatives.isNullOrEmpty() -> {
                    maternityStatus = "unknown"
                }
                item.relatives?.firstOrNull {
                    it.kind == "unborn"
                } != null -> {
                    maternityStatus = "pregnant"
                }
                item.relatives?.firstOrNull {
                    it.kind == "child"
                } != null -> {
                    maternityStatus = "mom"
                }
                else -> {
                    maternityStatus = "unknown"
                }
            }
            return maternityStatus
        }

    }
}
