/*
 * Carries a list of stories, a source label and a starting index between Android components by
 * flattening them into a Parcel. StoryParams writes the story count, then each Story, then from
 * and currentPosition, and StoryParamsCreator reads them back in that same order, so the write and
 * read sequences must change together. Each Story writes its id and then a 0/1 flag. StoryCreator
 * reads that flag to choose between null and decoding the nested TrackableDataEntity.
 */
package fr.quanevia.story.presentation.model

import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.content.domain.entity.TrackableDataEntity

class StoryParams(
    val stories: List<Story>,
    val from: String,
    val currentPosition: Int = 0
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count is written first so the creator knows how many Story records to read back; an
        // empty list writes 0 and reads back as an empty list.
        out.writeInt(stories.size)
        stories.forEach { it.writeToParcel(out, flags) }
        out.writeString(from)
        out.writeInt(currentPosition)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = StoryParamsCreator()
    }

    class Story(
        val storyId: String,
        val trackableData: TrackableDataEntity?
    ): Parcelable {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(storyId)
            if (trackableData == null) {
                out.writeInt(0)
            } else {
                out.writeInt(1)
                trackableData.writeToParcel(out, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Story) return false
            if (storyId != other.storyId) return false
            if (trackableData != other.trackableData) return false
            return true
        }

        override fun hashCode(): Int {
            var result = storyId.hashCode()
            result = 31 * result + (trackableData?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Story(storyId=$storyId, trackableData=$trackableData)"
        }

        companion object {
            @JvmField
            val CREATOR = StoryCreator()
        }

        class StoryCreator: Parcelable.Creator<Story> {

            override fun createFromParcel(parcel: Parcel): Story {
                // The id is read before the presence flag, matching writeToParcel; a flag of 0
                // gives null and any other value decodes the entity from the following bytes.
                return Story(parcel.readString()!!, if (parcel.readInt() == 0) null else TrackableDataEntity.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<Story?> {
                return arrayOfNulls(size)
            }

        }
    }

    class StoryParamsCreator: Parcelable.Creator<StoryParams> {
        override fun createFromParcel(parcel: Parcel): StoryParams {
            // The map reads exactly count Story records before from and currentPosition, so a
            // count of 3 consumes three stories first.
            return StoryParams(
                (0 until parcel.readInt()).map { Story.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readInt()
            )
        }
        override fun newArray(size: Int): Array<StoryParams?> = arrayOfNulls(size)

    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryParams) return false

        // List equality compares the stories pairwise in order, so the same stories in another
        // order are unequal.
        if (stories != other.stories) return false
        if (from != other.from) return false
        if (currentPosition != other.currentPosition) return false

        return true
    }

    override fun hashCode(): Int {
        var result = stories.hashCode()
        result = 31 * result + from.hashCode()
        result = 31 * result + currentPosition.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryParams(stories=$stories, from=$from, currentPosition=$currentPosition)"
    }
}
