/*
 * Describes an emoji that ActiveAndroid stores in the UserEmojis table, Gson maps from JSON,
 * Firebase maps while ignoring unknown properties, and UserEmoji$$Parcelable copies through a
 * Parcel.
 */
package fr.quanevia.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.firebase.database.IgnoreExtraProperties
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Table(name = "UserEmojis", id = "_id" )
@IgnoreExtraProperties
class UserEmoji: Model(), Serializable {
    /**
     * The uuid lives in column id, and a duplicate value replaces the existing row.
     */
    @Column(name = "id", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("uuid")
    @Expose
    var uuid: String? = null
    @Column(name = "name")
    @SerializedName("name")
    @Expose
    var name: String? = null
    @Column(name = "selected")
    @SerializedName("selected")
    @Expose
    var isSelected: Boolean? = null
    @Column(name = "moms_count")
    @SerializedName("moms_count")
    @Expose
    var moms: Int? = null
    @Column(name = "picture_url")
    @SerializedName("picture_url")
    @Expose
    var picture: String? = null

    /**
     * Not stored or JSON-mapped; only the parcel carries it.
     */
    var emptyEmojiRes: Int = 0

    companion object
}
