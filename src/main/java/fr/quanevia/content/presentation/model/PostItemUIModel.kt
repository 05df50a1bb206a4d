/*
 * Holds the data a post needs on screen and turns it into an Android Parcel and back, with nested
 * author, video, reaction-count and topic models built the same way. A Parcel stores no field
 * names, so writeToParcel and each createFromParcel must handle the same fields in the same order
 * with the same markers. If one side drifts, every later read is misaligned. Nullable nested
 * objects get an int flag before them (0 for null, 1 for present), and lists get their size first.
 * Nested models are written inline through their own writeToParcel, so the reader calls their
 * CREATOR directly. The exceptions are survey and the horizontal tags, which go through
 * writeParcelable and readParcelable.
 */
package fr.quanevia.content.presentation.model

import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.design.molecules.post.model.SurveyUIModel
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.toReaction
import tracking.TrackableItem

/**
 * Being a data class, equals and hashCode cover every constructor property, including the var
 * fields description, survey, reactionsCount, currentReaction and blurImage. Changing one of those
 * after creation changes equality and the hash.
 */
data class PostItemUIModel(
    override val id: String,
    override val trackableData: TrackableDataEntity,
    val author: AuthorUIModel,
    var description: String?,
    val imageUrl: String?,
    val video: PostContentVideoUIModel?,
    val audio: AudioPlayerManager.Audio?,
    var survey: SurveyUIModel?,
    var reactionsCount: List<ItemReactionCountUIModel>?,
    var currentReaction: ReactionType?,
    val commentsCount: Int,
    val horizontalTags: List<Parcelable>,
    val chosenMaternityStagesForAnalytics: List<String>?,
    val displayDate: String?,
    val createdAt: Long?,
    var blurImage: Boolean,
    val sponsoredLabel: String?,
) : BaseItemUIModel(id), TrackableItem, Parcelable {
    companion object CREATOR : Parcelable.Creator<PostItemUIModel> {
        /**
         * Reads fields in exactly the order writeToParcel wrote them. Each int read before video,
         * audio, reactionsCount, currentReaction and createdAt is the presence flag, and 0 means
         * null.
         */
        override fun createFromParcel(parcel: Parcel): PostItemUIModel =
            PostItemUIModel(
                id = parcel.readString(),
                trackableData = TrackableDataEntity.createFromParcel(parcel),
                author = AuthorUIModel.createFromParcel(parcel),
                description = parcel.readString(),
                imageUrl = parcel.readString(),
                video = if (parcel.readInt() == 0) null else PostContentVideoUIModel.createFromParcel(parcel),
                audio = if (parcel.readInt() == 0) null else AudioPlayerManager.Audio.createFromParcel(parcel),
                survey = parcel.readParcelable(PostItemUIModel::class.java.classLoader),
                reactionsCount =
                    if (parcel.readInt() == 0) null else List(parcel.readInt()) {
                        // For example, two reactions arrive as 1, 2, then two (name, count) pairs.
                        // The flag 1 and the size 2 lead to two calls here, in order.
                        ItemReactionCountUIModel.createFromParcel(parcel)
                    },
                currentReaction = if (parcel.readInt() == 0) null else ReactionType.valueOf(parcel.readString()),
                commentsCount = parcel.readInt(),
                horizontalTags = List(parcel.readInt()) { parcel.readParcelable<Parcelable>(PostItemUIModel::class.java.classLoader) },
                chosenMaternityStagesForAnalytics = parcel.createStringArrayList(),
                displayDate = parcel.readString(),
                createdAt = if (parcel.readInt() == 0) null else parcel.readLong(),
                blurImage = parcel.readInt() != 0,
                sponsoredLabel = parcel.readString(),
            )


        override fun newArray(size: Int): Array<PostItemUIModel?> = arrayOfNulls(size)
    }

    /**
     * Returning 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        trackableData.writeToParcel(out, flags)
        author.writeToParcel(out, flags)
        out.writeString(description)
        out.writeString(imageUrl)

        // The flag goes first so the reader knows whether to call the video CREATOR; the same
        // pattern is used for audio.
        if (video == null) out.writeInt(0)
        else {
            out.writeInt(1)
            video.writeToParcel(out, flags)
        }

        if (audio == null) out.writeInt(0)
        else {
            out.writeInt(1)
            audio.writeToParcel(out, flags)
        }
        // writeParcelable records the class and handles null on its own, so survey needs no
        // separate flag; the reader uses readParcelable with this class's loader.
        out.writeParcelable(survey, flags)

        // A var property cannot be smart-cast, so it is copied into a local before the null check;
        // the same is done for currentReaction.
        val reactions = reactionsCount
        if (reactions == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The count is written before the items so the reader can size its List before reading
            // them.
            out.writeInt(reactions.size)
            reactions.forEach {
                it.writeToParcel(out, flags)
            }
        }

        val reaction = currentReaction
        if (reaction == null) out.writeInt(0)
        else {
            out.writeInt(1)
            // The enum is stored by name and rebuilt with valueOf, which throws if the name is not
            // a constant of ReactionType.
            out.writeString(reaction.name)
        }

        out.writeInt(commentsCount)

        // The count comes first, then each tag through writeParcelable, matching the List(size)
        // read in createFromParcel.
        out.writeInt(horizontalTags.size)
        horizontalTags.forEach {
            out.writeParcelable(it, flags)
        }
        // writeStringList accepts a null list, and createStringArrayList returns null for it, so
        // no flag is needed.
        out.writeStringList(chosenMaternityStagesForAnalytics)

        out.writeString(displayDate)
        if (createdAt == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(createdAt)
        }
        // The Boolean is stored as 1 or 0, and the reader treats any non-zero value as true.
        out.writeInt(if (blurImage) 1 else 0)
        out.writeString(sponsoredLabel)
    }

    /**
     * Author data written inline inside the post's parcel; the order is id, userName, pictureUrl,
     * isCertified.
     */
    data class AuthorUIModel(
        val id: String,
        val userName: String,
        val pictureUrl: String?,
        val isCertified: Boolean
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(userName)
            out.writeString(pictureUrl)
            out.writeInt(if (isCertified) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<AuthorUIModel> {
            override fun createFromParcel(parcel: Parcel): AuthorUIModel =
                AuthorUIModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0
                )

            override fun newArray(size: Int): Array<AuthorUIModel?> = arrayOfNulls(size)
        }
    }

    /**
     * Video data written inline after its presence flag. videoWatchTime and ctaUrl are mutable and
     * are written with whatever values they hold at the time.
     */
    data class PostContentVideoUIModel(
        val thumbnailUrl: String?,
        val videoUrl: String,
        var videoWatchTime: Long,
        var ctaUrl: String?
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(thumbnailUrl)
            out.writeString(videoUrl)
            out.writeLong(videoWatchTime)
            out.writeString(ctaUrl)
        }

        companion object CREATOR : Parcelable.Creator<PostContentVideoUIModel> {
            override fun createFromParcel(parcel: Parcel): PostContentVideoUIModel =
                PostContentVideoUIModel(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readLong(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<PostContentVideoUIModel?> = arrayOfNulls(size)
        }
    }

    /**
     * A plain class whose equals, hashCode and toString cover only type and count. Since count is
     * a var, changing it changes the hash, so an instance should not be changed while it sits in a
     * hash-based collection.
     */
    class ItemReactionCountUIModel(
        val type: ReactionType,
        var count: Int
    ) : Parcelable {

        override fun describeContents(): Int = 0

        /**
         * Converts to the domain ItemReactionCount by mapping the UI reaction type through
         * toReaction and keeping the count.
         */
        fun toItemReactionCount(): ItemReactionCount =
            ItemReactionCount(
                type.toReaction(),
                count
            )

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(type.name)
            out.writeInt(count)
        }

        companion object CREATOR : Parcelable.Creator<ItemReactionCountUIModel> {
            override fun createFromParcel(parcel: Parcel): ItemReactionCountUIModel =
                ItemReactionCountUIModel(ReactionType.valueOf(parcel.readString()), parcel.readInt())

            override fun newArray(size: Int): Array<ItemReactionCountUIModel?> = arrayOfNulls(size)
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemReactionCountUIModel) return false

            if (type != other.type) return false
            if (count != other.count) return false

            return true
        }

        override fun hashCode(): Int {
            var result = type.hashCode()
            // Combines the two fields, so type hash h and count 3 give 31 * h + 3.
            result = 31 * result + count.hashCode()
            return result
        }

        override fun toString(): String = "ItemReactionCountUIModel(type=$type, count=$count)"
    }

    /**
     * Topic data written as id and then name, and read back in the same order.
     */
    data class TopicUIModel(
        val id: String,
        val name: String,
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(id)
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<TopicUIModel> {
            override fun createFromParcel(parcel: Parcel): TopicUIModel =
                TopicUIModel(
                    parcel.readString(),
                    parcel.readString(),
                )

            override fun newArray(size: Int): Array<TopicUIModel?> = arrayOfNulls(size)
        }
    }
}
