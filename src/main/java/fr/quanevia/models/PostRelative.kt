package fr.quanevia.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import fr.quanevia.common.domain.model.MaternityStageEntity
import app.maternity3.describeStage
import app.maternity3.formatElapsedTime
import java.io.Serializable

/**
 * A relative (child, unborn child...) shown with a post, a comment or a member, as mapped from
 * PostRelativeData. birthdate is in seconds.
 */
data class PostRelative(
    var kind: String? = null,
    var gender: String? = null,
    var name: String? = null,
    var birthdate: Long? = null,
    var stages: List<MaternityStageEntity>? = null,
    var stagesForAnalytics: List<String>? = null
) : Parcelable, Serializable {

    /** Written in the order CREATOR reads: three strings, optional birthdate, optional stages, analytics list. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(kind)
        dest.writeString(gender)
        dest.writeString(name)
        if (birthdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(birthdate!!)
        }
        if (stages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(stages!!.size)
            stages!!.forEach { dest.writeParcelable(it, flags) }
        }
        dest.writeStringList(stagesForAnalytics)
    }

    override fun describeContents(): Int = 0

    /** The relative's age from its birthdate (in seconds), else the description of its stages. */
    fun age(context: Context): String =
        birthdate?.let { formatElapsedTime(it * 1000, context, false) } ?: describeStage(stages.orEmpty(), context)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PostRelative> {
            override fun createFromParcel(source: Parcel): PostRelative {
                val kind = source.readString()
                val gender = source.readString()
                val name = source.readString()
                val birthdate = if (source.readInt() == 0) null else source.readLong()
                val stages = if (source.readInt() == 0) null else {
                    val size = source.readInt()
                    (0 until size).mapNotNull {
                        source.readParcelable<MaternityStageEntity>(MaternityStageEntity::class.java.classLoader)
                    }
                }
                val stagesForAnalytics = source.createStringArrayList()
                return PostRelative(kind, gender, name, birthdate, stages, stagesForAnalytics)
            }

            override fun newArray(size: Int): Array<PostRelative?> = arrayOfNulls(size)
        }
    }
}
