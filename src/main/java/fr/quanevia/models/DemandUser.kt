/*
 * Holds one user entry of a demand, read from JSON through Gson's serialized names and passed
 * between Android components as either Serializable or Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the twelve constructor values in the same order. Nullable
 * enums and createdAt carry an int presence flag before their value. hasFollowInteraction has no
 * JSON annotations but is still written to and read from the parcel.
 */
package fr.quanevia.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class DemandUser(
        @Expose
        @SerializedName("uuid")
        var id: String,

        @Expose
        @SerializedName("user_id")
        var userId: String? = null,

        @Expose
        @SerializedName("picture_url")
        var picture: String? = null,

        @Expose
        @SerializedName("user_status")
        var userStatus: UserStatus? = null,

        @Expose
        @SerializedName("demand_status")
        var demandStatus: DemandStatus? = null,

        @Expose
        @SerializedName("first_name")
        var firstname: String? = null,

        @Expose
        @SerializedName("username")
        var username: String? = null,

        @Expose
        @SerializedName("relatives")
        var relatives: String? = null,

        @Expose
        @SerializedName("is_live")
        var isLive: Boolean = false,

        @Expose
        @SerializedName("user_is_private")
        var isPrivate: Boolean = false,

        @Expose
        @SerializedName("created_at")
        var createdAt: Long? = null,

        var hasFollowInteraction: Boolean = false,
) : Serializable, Parcelable {

    enum class UserStatus(val value: String) {
        DEFAULT("default"),
        BLOCKED_BY("blocked_by"),
        BLOCKED("blocked"),
        PENDING("pending"),
        FOLLOWED("followed");

        /**
         * True only for DEFAULT, since it compares the value strings; FOLLOWED, PENDING and both
         * blocked states all return false.
         */
        fun canFollow(): Boolean {
            return this.value == DEFAULT.value
        }

        companion object {
            /**
             * Never fails: any string that matches no other constant, such as an empty or unknown
             * status, falls back to DEFAULT.
             */
            fun getEnum(value: String): UserStatus {
                return when (value) {
                    BLOCKED_BY.value -> BLOCKED_BY
                    BLOCKED.value -> BLOCKED
                    PENDING.value -> PENDING
                    FOLLOWED.value -> FOLLOWED
                    else -> DEFAULT
                }
            }
        }
    }

    enum class DemandStatus(val value: String) {
        PENDING("pending"),
        ACCEPTED("accepted"),
        REJECTED("rejected");

        companion object {
            /**
             * Unlike UserStatus.getEnum, an unknown string gives null rather than a default
             * constant.
             */
            fun getEnum(value: String): DemandStatus? {
                return when (value) {
                    PENDING.value -> PENDING
                    ACCEPTED.value -> ACCEPTED
                    REJECTED.value -> REJECTED
                    else -> null
                }
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DemandUser> = object : Parcelable.Creator<DemandUser> {
            override fun createFromParcel(parcel: Parcel): DemandUser {
                // Reads in exactly the order writeToParcel writes. Each enum is rebuilt with
                // valueOf on its constant name, so "FOLLOWED" works but the JSON value "followed"
                // would throw. The !! on the first string means a parcel holding a null id throws
                // instead of building the object.
                return DemandUser(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else UserStatus.valueOf(parcel.readString()!!),
                        if (parcel.readInt() == 0) null else DemandStatus.valueOf(parcel.readString()!!),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0,
                        if (parcel.readInt() != 0) parcel.readLong() else null,
                        parcel.readInt() != 0,
                )
            }

            // Only allocates an array of nulls of the requested size; the parcel fills it.
            override fun newArray(size: Int): Array<DemandUser?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // id is the only non-null string and is written first because createFromParcel reads
            // it first with !!.
            writeString(id)
            writeString(userId)
            writeString(picture)
            // nullable values are preceded by a flag: 0 for null, 1 for present
            if (userStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The constant name is written, not the value, because the reader restores it with
                // valueOf.
                writeString(userStatus!!.name)
            }
            if (demandStatus == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeString(demandStatus!!.name)
            }
            writeString(firstname)
            writeString(username)
            writeString(relatives)
            // Booleans travel as ints: 1 for true, 0 for false, and the reader treats any non-zero
            // as true.
            writeInt(if (isLive) 1 else 0)
            writeInt(if (isPrivate) 1 else 0)
            // Flag then long: a createdAt of 1700 becomes ints 1 then long 1700, while null
            // becomes a single 0 and no long.
            if (createdAt == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(createdAt!!)
            }
            writeInt(if (hasFollowInteraction) 1 else 0)
        }
    }
}
