/*
 * Converts mosaic cells between JSON and two concrete subtypes, chosen by the "type" string, with
 * anything else mapped to UndefinedCellResponse. The private Gson has no custom adapters, so
 * fields inside these cells get Gson's default reflective mapping. The supplied contexts are
 * ignored.
 */
package fr.quanevia.content.data.model.adapter

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.content.data.model.response.ContentItemResponse
import java.lang.reflect.Type

class ContentMosaicTypeAdapter : JsonSerializer<ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse>,
    JsonDeserializer<ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse> {

    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse {
        // A missing key yields null and ends in the else branch. An explicit JSON null makes
        // asString throw, and a non-object json makes asJsonObject throw.
        val typeInJson = json.asJsonObject["type"]

        return when(typeInJson?.asString) {
            "square_image_cell" -> {
                gson.fromJson(json, ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.SquareImageCellResponse::class.java)
            }

            "poster" -> {
                gson.fromJson(json, ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.PosterCellResponse::class.java)
            }

            else -> {
                ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.UndefinedCellResponse
            }
        }
    }

    override fun serialize(
        src: ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // Exhaustive over the sealed cell type, with no else branch. The concrete class is passed
        // so that subtype fields, not base-type fields, are written.
        return when (src) {
            is ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.SquareImageCellResponse -> gson.toJsonTree(
                src, ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.SquareImageCellResponse::class.java)
            is ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.PosterCellResponse -> gson.toJsonTree(
                src, ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.PosterCellResponse::class.java)
            is ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.UndefinedCellResponse -> gson.toJsonTree(
                src, ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse.UndefinedCellResponse::class.java)
        }
    }

}
