/*
 * ActiveAndroid row in the Emojis table, with _id as its key column. Gson can also fill it from
 * JSON, and it is Serializable.
 */
package fr.quanevia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Table(name = "Emojis", id = "_id")
public class DaoEmoji extends Model implements Serializable {

    /**
     * uuid is unique, so saving a row with an existing uuid replaces the stored row instead of
     * failing.
     */
    @SerializedName("uuid") @Expose @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) public String uuid;
    @SerializedName("name") @Expose @Column public String name;
    @SerializedName("picture_url") @Expose @Column public String picture;

}
