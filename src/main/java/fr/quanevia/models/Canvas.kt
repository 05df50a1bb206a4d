package fr.quanevia.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A canvas: a web page the app shows full screen (`GET canvas/{id}`), with the page a conversion opens and what impressions track it under. */
data class Canvas(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("canvas_url") val canvasUrl: String? = null,
    @SerializedName("output_url") val outputUrl: String? = null,
    @SerializedName("trackable_id") val trackableId: String? = null,
    @SerializedName("trackable_type") val trackableType: String? = null,
) : Serializable
