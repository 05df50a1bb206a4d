/*
 * ActiveAndroid row in the StickerPacks table with _id as its key column, also filled from JSON by
 * Gson. Several fields take Java names that differ from their JSON keys.
 */
package fr.quanevia.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Table(name = "StickerPacks", id = "_id")
public class StickerPack extends Model {

    /**
     * The JSON uuid maps to id, which is unique, so saving a pack with an existing id replaces the
     * stored row.
     */
    @SerializedName("uuid") @Expose @Column(unique = true, onUniqueConflict = Column.ConflictAction.REPLACE) public String id;
    @SerializedName("label") @Expose @Column public String label;
    @SerializedName("title") @Expose @Column public String title;
    /**
     * track_type maps to type, and share_description further down maps to share.
     */
    @SerializedName("track_type") @Expose @Column public String type;
    @SerializedName("pictogram_url") @Expose @Column public String pictogram;
    @SerializedName("picture_url") @Expose @Column public String picture;
    @SerializedName("description") @Expose @Column public String description;
    @SerializedName("share_description") @Expose @Column public String share;
    @SerializedName("background_url") @Expose @Column public String backgroundUrl;
    /**
     * A primitive, so it can never be null and reads false unless set true.
     */
    @SerializedName("is_locked") @Expose @Column public boolean isLocked;

}
