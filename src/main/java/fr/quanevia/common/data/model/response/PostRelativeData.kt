/*
 * Holds a relative's JSON fields, including its maternity stages, and parcels them by hand.
 * `writeToParcel` and `createFromParcel` must walk the same sequence: three strings, then a
 * flagged long, then a flagged and sized stage list, then a string list. Stage elements are
 * written polymorphically, so each element is read back through its own subclass `CREATOR`.
 */
package fr.quanevia.common.data.model.response

import androidx.annotation.Keep

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class PostRelativeData(
    @Expose @SerializedName("kind") var kind: String? = null,
    @Expose @SerializedName("gender") var gender: String? = null,
    @Expose @SerializedName("name") var name: String? = null,
    @Expose @SerializedName("birthdate") var birthdate: Long? = null,
    @Expose @SerializedName("stages") var stages: List<MaternityStageDataResponse>? = null,
    @Expose @SerializedName("stages_for_analytics") var stagesForAnalytics: List<String>? = null
) : android.os.Parcelable {

    override fun writeToParcel(dest: android.os.Parcel, flags: Int) {
        dest.writeString(kind)
        dest.writeString(gender)
        dest.writeString(name)
        // Nullable numbers need a presence int because a Parcel has no null marker for a long.
        if (birthdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // `!!` is needed because a `var` property cannot be smart-cast after the null check.
            dest.writeLong(birthdate!!)
        }
        if (stages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // Writes the size before the elements so the reader knows how many `readParcelable`
            // calls to make.
            dest.writeInt(stages!!.size)
            // `writeParcelable` also records each element's class name, so the reader can pick the
            // right subclass `CREATOR`.
            stages!!.forEach { dest.writeParcelable(it, flags) }
        }
        // `writeStringList` handles a null list itself, so no flag is written here.
        dest.writeStringList(stagesForAnalytics)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR = object : android.os.Parcelable.Creator<PostRelativeData> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: android.os.Parcel): PostRelativeData {
                val kind: String? = source.readString()
                val gender: String? = source.readString()
                val name: String? = source.readString()
                // The flag is read before the long, matching the write order.
                val birthdate: Long? = if (source.readInt() == 0) null else source.readLong()
                var stages: ArrayList<MaternityStageDataResponse?>? = null
                if (source.readInt() != 0) {
                    val size = source.readInt()
                    stages = ArrayList(size)
                    // Passes this class's loader so the stage subclasses can be resolved during
                    // unparcelling.
                    for (i: Int in 0 until size) stages.add(source.readParcelable<MaternityStageDataResponse>(PostRelativeData::class.java.classLoader))
                }
                val stagesForAnalytics = source.createStringArrayList()
                // The unchecked cast treats the nullable-element list as non-null elements;
                // nothing here filters out null entries.
                return PostRelativeData(kind, gender, name, birthdate, stages as List<MaternityStageDataResponse>?, stagesForAnalytics)
            }

            override fun newArray(size: Int): Array<out PostRelativeData?> = arrayOfNulls(size)
        }
    }
}
