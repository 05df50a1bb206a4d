/*
 * Builds the "create post" event, with its parameter map assembled by the companion's
 * initParameters before the Tracker constructor receives it.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.models.items.Topic

class CreatePostTracker(destination: Any?,
                        text: String?,
                        uuid: String?,
                        hasPicture: Boolean,
                        hasVideo: Boolean,
                        hasAudio: Boolean,
                        isWelcomePost: Boolean,
                        groupId: String?,
                        group: String?,
                        topics: List<Topic>?,
                        contentType: List<String>) : Tracker("create post", initParameters(destination, text, uuid, hasPicture, hasVideo, hasAudio, isWelcomePost, groupId, group, topics, contentType)) {



    /**
     * Kept in a companion so it can be called inside the superclass constructor argument, where
     * instance members are not yet usable.
     */
    companion object{
        /**
         * Nullable arguments become keys only when present, so an absent key means null, while the
         * three media flags, the welcome flag and the content type are always sent.
         */
        @Suppress("ComplexMethod")
        fun initParameters(destination: Any?,
                                   text: String?,
                                   uuid: String?,
                                   hasPicture: Boolean,
                                   hasVideo: Boolean,
                                   hasAudio: Boolean,
                                   isWelcomePost: Boolean,
                                   groupId: String?,
                                   group: String?,
                                   topics: List<Topic>?,
                                   contentType: List<String>): HashMap<String, Any> {
            val params = HashMap<String, Any>()
            // destination is typed Any? and stored as given, so whatever object the caller passes
            // becomes the value.
            destination?.let { params["destination"] = it }
            groupId?.let { params["group id"] = it }
            group?.let { params["group"] = it }
            params["has picture"] = hasPicture
            params["has video"] = hasVideo
            params["has audio"] = hasAudio
            params["is welcome post"] = isWelcomePost
            text?.let { params["text"] = it }
            uuid?.let { params["uuid"] = it }
            params["content type"] = contentType
            // Topics are reduced to their names and sent as an array; topics named A and B give
            // ["A", "B"]. A null list omits the key, but an empty list sends an empty array.
            topics?.let { topicList ->
                val topicsArray = topicList.map { it.name }.toTypedArray()
                params["topics"] = topicsArray
            }
            return params
        }
    }
}
