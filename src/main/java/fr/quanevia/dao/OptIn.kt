package fr.quanevia.dao

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Select
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A consent (opt-in) the user gave, by type (e.g. "badges_cgu_v1.0", "home_location_cgu_v1.0"), as the server lists
 * them (rgpd/optins) and as kept on the device; saving a type again replaces its row.
 */
@Table(name = "OptIns", id = "_id")
class OptIn : Model() {
    @Expose
    @SerializedName("optin_type")
    @Column(name = "optin_type", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    var optInType: String? = null

    @Expose
    @SerializedName("created_at")
    @Column(name = "created_at")
    var createdAt: Long? = null

    companion object {
        /** The stored opt-in of that type, or null when the user never gave it. */
        @JvmStatic
        fun get(optInType: String): OptIn? =
            Select().from(OptIn::class.java).where("optin_type = ?", optInType).executeSingle<OptIn>()
    }
}
