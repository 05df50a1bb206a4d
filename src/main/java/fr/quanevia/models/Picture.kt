/*
 * Describes a picture that is both an ActiveAndroid row of the Pictures table and a Gson model;
 * url is also accepted under "picture_content" and isFavorite under "has_followed". Companion
 * helpers query the whole table: deleting all rows, deleting by uuid, or clearing the favorite
 * mark by loading and saving each favorite row. Parcel writing and reading must keep the same
 * six-value order, with likes and isFavorite each preceded by a presence flag.
 */
package fr.quanevia.models

import android.net.Uri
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
import java.io.Serializable
import java.util.UUID
import annotations.SerializableModel

@SerializableModel
@Keep
@Table(name = "Pictures", id = "_id")
data class Picture @JvmOverloads constructor(
        @Expose
        @field:Column(name = "uuid", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
        @SerializedName("uuid")
        var uuid: String? = null,

        @field:Column(name = "local_id")
        @Expose
        var localId: String? = null,

        @Expose
        @field:Column(name = "url")
        @SerializedName(value = "url", alternate = ["picture_content"])
        var url: String? = null,

        @Expose
        @field:Column(name = "likes_count")
        @SerializedName("likes_count")
        var likes: Int? = null,

        @Expose
        @field:Column(name = "is_favorite")
        @SerializedName(value = "is_favorite", alternate = ["has_followed"])
        var isFavorite: Boolean? = null,

        @Expose
        @field:Column(name = "created_at")
        @SerializedName("created_at")
        var createdAt: String? = null,
) : Model(), Serializable, Parcelable {

    /**
     * Builds a picture from a local Uri. localId gets a fresh random UUID string, url is the Uri
     * text, and uuid, likes, isFavorite and createdAt stay null.
     */
    constructor(picture: Uri) : this() {
        localId = UUID.randomUUID().toString()
        url = picture.toString()
    }

    companion object {
        /** Empties the table of the user's profile pictures (SyncProfilePicturesJob refills it). */
        @JvmStatic
        fun deleteAll() {
            // No where clause, so every row of the table is removed.
            Delete().from(Picture::class.java).execute<Picture>()
        }

        /** Removes the stored picture of that uuid. */
        fun delete(uuid: String) {
            // The uuid column is unique, so this removes at most one row.
            Delete().from(Picture::class.java).where("uuid = ?", uuid).execute<Picture>()
        }

        /** Un-marks the stored favorite picture, before another one is saved as favorite. */
        @JvmStatic
        fun unfavorite() {
            // Each matching row is saved on its own, so n favorites cost n separate writes; with
            // none stored, nothing happens.
            Select().from(Picture::class.java).where("is_favorite = ?", true).execute<Picture>().forEach {
                it.isFavorite = false
                it.save()
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Picture> = object : Parcelable.Creator<Picture> {
            override fun createFromParcel(parcel: Parcel): Picture {
                // Arguments follow writeToParcel's order. For likes, the flag int is read before
                // the count. For isFavorite, a flag is followed by an int that is turned back into
                // a Boolean by checking non-zero.
                return Picture(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Picture?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(uuid)
            writeString(localId)
            writeString(url)
            // nullable values are preceded by a flag: 0 for null, 1 for present
            if (likes == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Since likes is nullable, the flag keeps null distinct from zero: null writes 0,
                // while 0 likes writes 1 then 0.
                writeInt(likes!!)
            }
            if (isFavorite == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // isFavorite has three states on the wire: null is a single 0, false is 1 then 0,
                // and true is 1 then 1.
                writeInt(if (isFavorite!!) 1 else 0)
            }
            writeString(createdAt)
        }
    }
}
