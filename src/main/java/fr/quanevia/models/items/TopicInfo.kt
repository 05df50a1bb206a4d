/*
 * A topic's details from JSON: its post count for the last week, whether it is followed, and an
 * optional list of related topics. writeToParcel and the Parcel constructor must agree field for
 * field. The order is two strings, the count, the follow flag as 1 or 0, then a 1/0 marker for
 * whether relatedTopics exists, followed by its size and each Topic.
 */
package fr.quanevia.models.items

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

@Keep
data class TopicInfo(
        @Expose @SerializedName("uuid") val uuid: String,
        @Expose @SerializedName("name") val name: String,
        @Expose @SerializedName("posts_count_last_week") val postsCountLastWeek: Int,
        @Expose @SerializedName("is_followed") val isFollowed: Boolean,
        @Expose @SerializedName("related_topics") val relatedTopics: List<Topic>?

): Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.uuid)
        dest.writeString(this.name)
        dest.writeInt(this.postsCountLastWeek)
        dest.writeInt(if (this.isFollowed) 1 else 0)
        // A 0 marker reads back as null, not as an empty list, so the two cases stay distinct
        // across the parcel.
        if (relatedTopics == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(relatedTopics.size)
            for (topic in relatedTopics) {
                topic.writeToParcel(dest, flags)
            }
        }

    }
    protected constructor(parcel: Parcel) : this (
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null
            else parcel.readInt().let { size ->
                ArrayList<Topic>(size).apply {
                    // Each Topic reads its own uuid and name in turn, so two related topics
                    // consume four strings.
                    for (i in 0 until size) {
                        this.add(Topic.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    )

    override fun describeContents() : Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicInfo> {
            override fun createFromParcel(source: Parcel): TopicInfo = TopicInfo(source)
            override fun newArray(size: Int): Array<TopicInfo?> = arrayOfNulls(size)
        }
    }
}
