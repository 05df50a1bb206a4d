/*
 * Reads and writes the cells that sit inside a vertical section group, choosing among row image,
 * small row image and calendar cell classes by the JSON "type" string. The section-group adapter
 * registers it on its private Gson for the vertical cell type, so it runs whenever that Gson meets
 * a field declared with this type. A plain Gson with nothing registered maps the chosen class's
 * fields.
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

/**
 * One instance serves both directions, and its only state is the Gson below, which is not changed
 * after construction.
 */
class ContentSectionGroupVerticalCellItemTypeAdapter :
        JsonSerializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse>,
        JsonDeserializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse> {

    /**
     * This is a bare Gson, so any field inside these cells is mapped without passing through a
     * custom adapter.
     */
    private val gson: Gson = Gson()

    /**
     * The element must be a JSON object; any other element makes asJsonObject throw before the
     * type is read.
     */
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse {
        // A missing "type" key gives null and goes to the undefined fallback. A present key must
        // hold a JSON primitive for asString to succeed.
        val type = json.asJsonObject.get("type")?.asString
        type?.let {
            // Type strings and class names differ here: {"type":"calendar_cell"} builds a
            // RowCalendarCellItemResponse, while "row_calendar_cell" would become
            // UndefinedCellResponse.
            when (it) {
                "row_image_cell" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.SectionGroupItemResponse
                                        .SectionGroupCellItemResponse
                                        .SectionGroupVerticalItemResponse
                                        .SectionGroupVerticalCellItemResponse.RowImageCellItemResponse::class.java
                        )
                "small_row_image_cell" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.SectionGroupItemResponse
                                        .SectionGroupCellItemResponse
                                        .SectionGroupVerticalItemResponse
                                        .SectionGroupVerticalCellItemResponse.SmallRowImageCellItemResponse::class.java
                        )
                "calendar_cell" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.SectionGroupItemResponse
                                        .SectionGroupCellItemResponse
                                        .SectionGroupVerticalItemResponse
                                        .SectionGroupVerticalCellItemResponse.RowCalendarCellItemResponse::class.java
                        )
            }
        }
        // Missing or unknown type falls back to the undefined cell
        return ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                .SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse
                .UndefinedCellResponse
    }

    /**
     * The context is ignored and no discriminator is written. Each branch names the runtime class
     * so the plain Gson emits that subclass's declared fields.
     */
    override fun serialize(
            src: ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse,
            typeOfSrc: Type?,
            context: JsonSerializationContext
    ): JsonElement {
        // This when is an exhaustive expression without else, so a new vertical cell subtype will
        // not compile until it gets a branch here.
        return when (src) {
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse
                            .RowImageCellItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse
                                    .SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse
                                    .SectionGroupVerticalCellItemResponse.RowImageCellItemResponse::class.java
                    )
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse
                            .SmallRowImageCellItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse
                                    .SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse
                                    .SectionGroupVerticalCellItemResponse.SmallRowImageCellItemResponse::class.java
                    )
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse
                            .RowCalendarCellItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse
                                    .SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse
                                    .SectionGroupVerticalCellItemResponse.RowCalendarCellItemResponse::class.java
                    )
            // This branch compares by equality instead of using is. It matches because
            // UndefinedCellResponse is referenced as a single object instance, the same one
            // deserialize returns for unknown types.
            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                    .SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse
                    .UndefinedCellResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse
                                    .SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse
                                    .SectionGroupVerticalCellItemResponse.UndefinedCellResponse::class.java
                    )
        }
    }
}
