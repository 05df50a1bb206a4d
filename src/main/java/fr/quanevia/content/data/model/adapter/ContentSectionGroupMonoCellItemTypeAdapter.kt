/*
 * Converts the cells of a mono entry inside a section group between JSON and their concrete
 * subtypes, chosen by the "type" string. "button" here yields ButtonCellItemResponse of this
 * hierarchy, not the mono adapter's ButtonItemResponse. "search_bar" yields
 * SearchCellItemResponse, and every other value yields UndefinedCellResponse. Mapping uses a plain
 * private Gson with no registered adapters. The Gson contexts passed in are never used.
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

class ContentSectionGroupMonoCellItemTypeAdapter :
    JsonSerializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse>,
    JsonDeserializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse> {

    private val gson = Gson()

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse {
        // If the "type" key is absent, the value is null and falls to UndefinedCellResponse. If it
        // is present but JSON null, asString throws instead of falling through.
        val typeInJson = json.asJsonObject["type"]

        return when(typeInJson?.asString) {
            "button" -> {
                gson.fromJson(json, ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.ButtonCellItemResponse::class.java)
            }

            "search_bar" -> {
                gson.fromJson(json, ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.SearchCellItemResponse::class.java)
            }

            else -> {
                ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.UndefinedCellResponse
            }
        }
    }

    override fun serialize(
        src: ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // There is no else branch, so adding a subtype to the sealed hierarchy requires a matching
        // branch here before it compiles.
        return when (src) {
            is ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.ButtonCellItemResponse -> gson.toJsonTree(
                src, ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.ButtonCellItemResponse::class.java)
            is ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.SearchCellItemResponse -> gson.toJsonTree(
                src, ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.SearchCellItemResponse::class.java)
            // Unlike the two branches above, this one has no "is". It matches by comparing src
            // with the UndefinedCellResponse object through equals() rather than by a type check.
            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.UndefinedCellResponse -> gson.toJsonTree(
                src, ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse.UndefinedCellResponse::class.java)
        }
    }

}
