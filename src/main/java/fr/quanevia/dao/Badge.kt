/*
 * Stores badges as rows of the Badges table through ActiveAndroid, with name, selected flag and
 * uuid exposed to Gson under the same JSON keys, and the companion deletes rows in bulk or by
 * uuid.
 */
package fr.quanevia.dao

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Select
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

@Table(name = "Badges", id = "_id")
class Badge: Model(), Serializable {
    @Column
    @Expose
    @SerializedName("name")
    var name: String? = null

    @Column
    @Expose
    @SerializedName("selected")
    var isSelected: Boolean = false

    /**
     * uuid is unique, and a conflicting insert replaces the existing row, so saving a badge with a
     * known uuid overwrites that row instead of adding a second one.
     */
    @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    @Expose
    @SerializedName("uuid")
    var uuid: String? = null

    companion object {
        /**
         * Loads every badge and deletes each one separately; on an empty table the loop does
         * nothing.
         */
        fun deleteAll() {
            val recents = Select().from(Badge::class.java).execute<Badge>()

            for (recent in recents)
                recent.delete()
        }

        fun delete(uuid: String?) {
            val recent = Select().from(Badge::class.java)
                    .where("uuid = ?", uuid)
                    .executeSingle<Badge>()

            // executeSingle yields no badge when no row has this uuid, and the null check then
            // makes the call a no-op.
            if (recent != null)
                recent.delete()
        }
    }
}
