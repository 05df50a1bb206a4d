/*
 * Describes one relative, such as a child, an unborn child, a pet or a partner according to the
 * kind string. The same object is an ActiveAndroid row in the Relatives table, a Gson model for
 * the API and a Parcelable. Only fields marked Column are stored, so stages and stagesForAnalytics
 * travel through JSON and the parcel but not the table. params turns the editable fields into a
 * string map, and the companion's static queries read the whole table. equals and hashCode both
 * key on the uuid.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.domain.model.MaternityStageEntity

import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap

import annotations.SerializableModel

@SerializableModel
@Keep
@Table(name = "Relatives", id = "_id")
data class Relative @JvmOverloads constructor(
    @Expose
    @field:Column(name = "uuid", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("uuid")
    var id: String? = null,

    @Expose
    @field:Column(name = "first_name")
    @SerializedName("first_name")
    var firstName: String? = null,

    @Expose
    @field:Column(name = "description")
    @SerializedName("description")
    var description: String? = null,

    @Expose
    @field:Column(name = "gender")
    @SerializedName("gender")
    var gender: String? = null,

    @Expose
    @field:Column(name = "birth_date")
    @SerializedName("birth_date")
    var birthdate: Long? = null,

    @Expose
    @field:Column(name = "conception_date")
    @SerializedName("conception_date")
    var conceptionDate: String? = null,

    @Expose
    @field:Column(name = "last_period_date")
    @SerializedName("last_period_date")
    var lastPeriodDate: String? = null,

    @Expose
    @field:Column(name = "kind")
    @SerializedName("kind")
    var kind: String? = null,

    @Expose
    @field:Column(name = "picture")
    @SerializedName("picture")
    var pictureUrl: String? = null,

    @Expose
    @SerializedName("stages")
    var stages: List<MaternityStageDataResponse>? = null,

    @Expose
    @SerializedName("stages_for_analytics")
    var stagesForAnalytics: List<String>? = null
) : Model(), Serializable, Parcelable {

    /**
     * These are plain string comparisons, so a null or unrecognised gender or kind makes each
     * check return false.
     */
    fun isBoy(): Boolean = gender == GENDER_MALE

    fun isGirl(): Boolean = gender == GENDER_FEMALE

    fun isPartner(): Boolean = kind == KIND_PARTNER

    fun isPet(): Boolean = kind == KIND_PET

    fun isChild(): Boolean = kind == KIND_CHILD

    fun isUnborn(): Boolean = kind == KIND_UNBORN

    // Two relatives with the same non-null id are equal; otherwise identity decides
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        val id1 = (other as Relative).id
        if (id1 != null && id != null) {
            return id1 == id
        }
        return super.equals(other)
    }

    /**
     * A new map is built on each read. Null fields are left out, birthdate is sent as its decimal
     * string (1234 gives "1234"), and kind must be set, since a null kind throws at the !! below.
     */
    val params: HashMap<String, String>
        get() {
            val params = HashMap<String, String>()
            firstName?.let { params["first_name"] = it }
            gender?.let { params["gender"] = it }
            description?.let { params["description"] = it }
            birthdate?.let { params["birth_date"] = it.toString() }
            lastPeriodDate?.let { params["last_period_date"] = it }
            conceptionDate?.let { params["conception_date"] = it }
            params["kind"] = kind!!
            return params
        }

    override fun describeContents(): Int = 0

    /**
     * Fields go out in constructor order for CREATOR to read back one for one. The nullable
     * birthdate and stages are each preceded by an int flag: 0 for null, 1 for present.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(firstName)
        dest.writeString(description)
        dest.writeString(gender)
        if (birthdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(birthdate!!)
        }
        dest.writeString(conceptionDate)
        dest.writeString(lastPeriodDate)
        dest.writeString(kind)
        dest.writeString(pictureUrl)
        if (stages == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // With two stages the parcel holds 1, then 2, then both stage parcelables in list
            // order.
            dest.writeInt(stages!!.size)
            for (stage in stages!!) {
                dest.writeParcelable(stage, flags)
            }
        }
        // A null list is written as a -1 length, which createStringArrayList turns back into null.
        dest.writeStringList(stagesForAnalytics)
    }

    companion object {
        const val KIND_CHILD: String = "child"
        val KIND_UNBORN = "unborn"
        val KIND_PET = "pet"
        val KIND_PARTNER = "partner"
        val KIND_IS_TRYING = "is_trying"
        val EMPLOYEE = "employee"
        val GENDER_FEMALE: String = "female"
        val GENDER_MALE: String = "male"
        val GENDER_UNKNOWN = "unknown"
        val DEFAULT_UNBORN_NAME = "pregnant"

        /** Empties the table of the user's relatives (SyncRelativesJob refills it). */
        @JvmStatic
        fun deleteAll() {
            // Issues a DELETE with no where clause, so every row of the table is removed.
            Delete().from(Relative::class.java).execute<Relative>()
        }

        /** How many of the user's relatives (the synced table) are children. */
        @JvmStatic
        fun childCount(): Int = Select().from(Relative::class.java).where("kind = ?", KIND_CHILD).execute<Relative>().size

        /** Whether the user's relatives (the synced table) hold an unborn child. */
        @JvmStatic
        fun isPregnant(): Boolean = Select().from(Relative::class.java).where("kind = ?", KIND_UNBORN).execute<Relative>().isNotEmpty()

        @JvmField
        val CREATOR: Parcelable.Creator<Relative> = object : Parcelable.Creator<Relative> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(source: Parcel): Relative {
                // Reads must follow writeToParcel exactly: each flag is consumed before its value.
                // For a null birthdate only the 0 is read, and the next string becomes
                // conceptionDate.
                return Relative(
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else {
                        // This is the count written before the stages. Each stage is then
                        // unparcelled with this class's class loader.
                        val size = source.readInt()
                        val list = ArrayList<MaternityStageDataResponse?>(size)
                        for (i in 0 until size) {
                            list.add(source.readParcelable(Relative::class.java.classLoader))
                        }
                        list as List<MaternityStageDataResponse>
                    },
                    source.createStringArrayList()
                )
            }

            override fun newArray(size: Int): Array<Relative?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Null when stages is null; otherwise the stage responses are mapped through
     * MaternityStageDataResponse.toEntity on each read.
     */
    val stagesEntity: List<MaternityStageEntity>?
        get() = stages?.let { MaternityStageDataResponse.toEntity(it) }

    /**
     * The id's hash, as equals compares ids; without an id, the identity hash, as equals then falls
     * back to identity.
     */
    override fun hashCode(): Int {
        return id?.hashCode() ?: super.hashCode()
    }
}
