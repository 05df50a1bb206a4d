/*
 * Gson model of one sticker pack as returned in JSON: @SerializedName maps each snake_case key to
 * a property, @Expose includes it when Gson only serializes exposed fields, and @Keep stops
 * shrinking from renaming members that reflection relies on. Only id and picture are required; the
 * rest default to null, or false for isLocked.
 */
package fr.quanevia.business.stickers.packs.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Keep
data class StickerPackDataModel(
    @SerializedName("uuid")
    @Expose
    val id: String,
    @SerializedName("picture_url")
    @Expose
    val picture: String,
    @SerializedName("pictogram_url")
    @Expose
    val pictogram: String? = null,
    @SerializedName("background_url")
    @Expose
    val backgroundUrl: String? = null,
    @SerializedName("share_description")
    @Expose
    val share: String? = null,
    @SerializedName("title")
    @Expose
    val title: String? = null,
    @SerializedName("description")
    @Expose
    val description: String? = null,
    @SerializedName("is_locked")
    @Expose
    val isLocked: Boolean = false,
    @SerializedName("track_type")
    @Expose
    val type: String? = null,
    @SerializedName("label")
    @Expose
    val label: String? = null
)
