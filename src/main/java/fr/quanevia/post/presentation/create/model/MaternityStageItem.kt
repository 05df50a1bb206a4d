/*
 * Represents the rows of a maternity stage list as a sealed hierarchy in which the integer type
 * tells the six variants apart. Only StageRelative is Parcelable. Its parcel constructor and
 * writeToParcel must handle fields in exactly the same order, and an int flag marks whether each
 * nullable birthdate or stages value is present.
 */
package fr.quanevia.post.presentation.create.model

import android.os.Parcel
import android.os.Parcelable

sealed class MaternityStageItem(val type: Int) {
    data class StageRelative(
        val id: String?,
        val kind: String?,
        val gender: String?,
        val name: String?,
        val birthdate: Long?,
        val isUnborn: Boolean,
        val isChild: Boolean,
        val pictureUrl: String?,
        val stages: List<Parcelable?>?,
        val stagesForAnalytics: List<String>?
    ) : MaternityStageItem(1), Parcelable {

        /**
         * A 0 flag means null. For example, a null birthdate writes a single 0, and this reader
         * returns null without consuming a long. A birthdate of 5 writes 1 and then 5.
         */
        constructor(parcel: Parcel) : this(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else ArrayList<Parcelable?>().apply {
                    // The count comes first, followed by that many entries. For stages [a, null],
                    // the parcel holds 1, 2, a, null, and it reads back as a two-element list with
                    // the null kept.
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readParcelable<Parcelable?>(
                                StageRelative::class.java.classLoader
                            )
                        )
                    }
                },
                parcel.createStringArrayList()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(kind)
            parcel.writeString(gender)
            parcel.writeString(name)
            birthdate?.let {
                parcel.writeInt(1)
                parcel.writeLong(it)
            } ?: parcel.writeInt(0)
            parcel.writeInt(if (isUnborn) 1 else 0)
            parcel.writeInt(if (isChild) 1 else 0)
            parcel.writeString(pictureUrl)
            stages?.let {
                parcel.writeInt(1)
                parcel.writeInt(it.size)
                it.forEach { stage ->
                    parcel.writeParcelable(stage, flags)
                }
            } ?: parcel.writeInt(0)
            parcel.writeStringList(stagesForAnalytics)
        }

        override fun describeContents(): Int = 0

        /**
         * The Parcelable framework looks up this object through the CREATOR name.
         */
        companion object CREATOR : Parcelable.Creator<StageRelative> {
            override fun createFromParcel(parcel: Parcel): StageRelative = StageRelative(parcel)

            override fun newArray(size: Int): Array<StageRelative?> = arrayOfNulls(size)
        }
    }

    /**
     * StageTrying is not Parcelable, so only StageRelative rows can travel in a Parcel or Bundle.
     */
    data class StageTrying(val stages: List<Any>) : MaternityStageItem(2)

    object Loading : MaternityStageItem(3)

    object Unknown : MaternityStageItem(4)

    data class Error(val isInternetConnectionError: Boolean) : MaternityStageItem(5)

    object Empty : MaternityStageItem(6)

    companion object

}
