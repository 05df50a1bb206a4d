/*
 * Describes a topic that ActiveAndroid stores in the Topics table, Gson maps from JSON and
 * Topic$$Parcelable copies through a Parcel; sub-topics nest the same type.
 */
package fr.quanevia.models

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Table(name = "Topics", id = "_id" )
class Topic : Model(), Serializable {
    /**
     * Inserting a row whose uuid already exists replaces the earlier row.
     */
    @Column(name = "uuid", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @SerializedName("uuid")
    @Expose
    var uuid: String? = null
    @Column(name = "name")
    @SerializedName("name")
    @Expose
    var name: String? = null
    @Column(name = "picture_url")
    @SerializedName("picture_url")
    @Expose
    var picture: String? = null

    @SerializedName("sub_topics")
    @Expose
    @Column(name = "sub_topics")
    var topics: ArrayList<Topic> = arrayListOf()

    @Column(name = "selected")
    @SerializedName("selected")
    @Expose
    var isSelected: Boolean = false
    /**
     * Neither stored nor mapped from JSON, so only the parcel carries it.
     */
    var isCurrentSelection: Boolean = false

    /**
     * Topics with equal uuids, including two null uuids, are equal; otherwise the Model comparison
     * decides, and hashCode uses the uuid alone.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is Topic && other.uuid == uuid) {
            true
        } else super.equals(other)
    }

    override fun hashCode(): Int {
        return uuid?.hashCode() ?: 0
    }

    companion object
}
