/*
 * Carries tracking attributes of a content item between Android components as a Parcelable.
 * writeToParcel writes every field in one fixed order, and TrackableDataCreator reads them back in
 * that same order, so the two must change together. Nullable numbers and booleans go out as a
 * presence flag (0 for null, or 1 followed by the value). Strings and string lists rely on
 * Parcel's own null handling.
 */
package fr.quanevia.common.presentation.impression

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinkers from removing or renaming the class, whose CREATOR field is looked up
 * by name.
 */
@Keep
data class TrackableData(
    var id: String,
    val trackingType: String? = null,
    var trackingFrom: String? = null,
    val authorChildrenCount: Int? = null,
    val comments: Int? = null,
    val contentType: List<String>? = null,
    val hasPicture: Boolean? = null,
    val likes: Int? = null,
    val topicNames: List<String>? = null,
    val topicIds: List<String>? = null,
    val authorMaternityStage: String? = null,
    val group: String? = null,
    val groupId: String? = null,
    val surveyAnswersCount: Int? = null,
    val createdAt: Long? = null,
    val isVideo: Boolean? = false,
    var algoVersion: String? = null,
    var metadata: kotlin.collections.HashMap<String, Any?>? = null
) : Parcelable {

  class TrackableDataCreator : Parcelable.Creator<TrackableData> {
    override fun createFromParcel(parcel: Parcel): TrackableData {
      // Arguments follow constructor order and must match the write order. For example, likes = 5
      // was written as 1 then 5, so the flag read here is 1 and the next int gives 5; null was
      // written as a single 0, and no value is read.
      return TrackableData(
          parcel.readString()!!,
          parcel.readString(),
          parcel.readString(),
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
          parcel.createStringArrayList(),
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
          parcel.createStringArrayList(),
          parcel.createStringArrayList(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() },
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readLong() },
          parcel.readInt().takeIf { it != 0 }?.run { parcel.readInt() != 0 },
          parcel.readString(),
          parcel.readInt().takeIf { it != 0 }?.run {
            val size = parcel.readInt()
            val hashMap = HashMap<String, Any?>(size)
            repeat(size) {
              // Keys are non-null Strings when written, hence the assertion. Values are read with
              // this class's loader so the types written by writeValue can be rebuilt.
              hashMap[parcel.readString()!!] = parcel.readValue(TrackableData::class.java.classLoader)
            }
            hashMap
          }
      )
    }

    override fun newArray(size: Int): Array<TrackableData?> {
      return arrayOfNulls(size)
    }

  }

  companion object {
    /**
     * JvmField exposes CREATOR as a static field, which the Parcelable mechanism requires.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<TrackableData> = TrackableDataCreator()
  }

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(trackingType)
    out.writeString(trackingFrom)
    if (authorChildrenCount == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeInt(authorChildrenCount)
    }
    if (comments == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeInt(comments)
    }
    out.writeStringList(contentType)
    if (hasPicture == null) out.writeInt(0) else {
      out.writeInt(1)
      // True writes 1 then 1, false writes 1 then 0, and null writes a single 0.
      out.writeInt(if (hasPicture) 1 else 0)
    }
    if (likes == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeInt(likes)
    }
    out.writeStringList(topicNames)
    out.writeStringList(topicIds)
    out.writeString(authorMaternityStage)
    out.writeString(group)
    out.writeString(groupId)
    if (surveyAnswersCount == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeInt(surveyAnswersCount)
    }
    if (createdAt == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeLong(createdAt)
    }
    if (isVideo == null) out.writeInt(0) else {
      out.writeInt(1)
      out.writeInt(if (isVideo) 1 else 0)
    }
    out.writeString(algoVersion)
    // The layout is a flag, the entry count, then each key followed by its value. Because metadata
    // is a var, it is read again through let rather than smart-cast.
    if (metadata == null) out.writeInt(0) else {
      out.writeInt(1)
      metadata?.let {
        out.writeInt(it.size)
        it.forEach { entry ->
          out.writeString(entry.key)
          out.writeValue(entry.value)
        }
      }
    }
  }

}
