package fr.quanevia.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A canvas: a web page the app shows full screen (`GET canvas/{id}`), with the page a conversion opens and what impressions track it under. */
data class Canvas(
    @Expose @SerializedName("uuid") val uuid: String? = null,
    @Expose @SerializedName("canvas_url") val canvasUrl: String? = null,
    @Expose @SerializedName("output_url") val outputUrl: String? = null,
    @Expose @SerializedName("trackable_id") val trackableId: String? = null,
    @Expose @SerializedName("trackable_type") val trackableType: String? = null,
) : Serializable
