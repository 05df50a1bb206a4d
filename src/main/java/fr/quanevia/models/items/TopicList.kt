/*
 * A list of topics from the JSON "topics" key that can travel in a Parcel or by Java
 * serialization. The parcel holds the topic count and then each Topic's fields. The Parcel
 * constructor reads the count first and rebuilds that many topics, so a list of three is one int
 * followed by six strings.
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
data class TopicList(
        @Expose @SerializedName("topics") val topics: List<Topic>

): Parcelable, Serializable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An empty list writes just 0, and reading it back yields an empty list.
        dest.writeInt(topics.size)
        for (topic in topics) {
            topic.writeToParcel(dest, flags)
        }

    }
    protected constructor(parcel: Parcel) : this (
            parcel.readInt().let { size ->
                ArrayList<Topic>(size).apply {
                    for (i in 0 until size) {
                        this.add(Topic.CREATOR.createFromParcel(parcel))
                    }
                }
            }
    )

    override fun describeContents() : Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TopicList> {
            override fun createFromParcel(source: Parcel): TopicList = TopicList(source)
            override fun newArray(size: Int): Array<TopicList?> = arrayOfNulls(size)
        }
    }

}
