/*
 * Chooses the concrete class of a cell inside a vertical item from the JSON "type" string
 * (timeline, colored image or joinable club) and writes each class back out as a JSON tree. A
 * private plain Gson does the field mapping in both directions. Any type it does not recognise,
 * including a missing one, becomes one shared undefined cell.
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
 * The adapter keeps no per-call state, so a single instance can be reused across parses.
 */
class ContentVerticalCellItemTypeAdapter :
        JsonSerializer<ContentItemResponse.VerticalItemResponse.VerticalCellResponse>,
        JsonDeserializer<ContentItemResponse.VerticalItemResponse.VerticalCellResponse> {

    private val gson: Gson = Gson()

    /**
     * typeOfT and context go unused, so adapters registered on the caller's Gson have no effect on
     * the cell's own fields.
     */
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ContentItemResponse.VerticalItemResponse.VerticalCellResponse {
        val type = json.asJsonObject.get("type")?.asString
        type?.let {
            // The string "joinable_club" maps to JoinableGroupItemResponse, so
            // {"type":"joinable_club"} yields that class. Any other value, for example "club",
            // leaves this when and reaches the fallback below.
            when (it) {
                "timeline_cell" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                        .TimelineCellResponse::class.java
                        )
                "colored_image_cell" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                        .ColoredImageCellItemResponse::class.java
                        )
                "joinable_club" ->
                        return gson.fromJson(
                                json,
                                ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                        .JoinableGroupItemResponse::class.java
                        )
            }
        }
        // Missing or unknown type falls back to the undefined cell
        return ContentItemResponse.VerticalItemResponse.VerticalCellResponse.UndefinedCellResponse
    }

    /**
     * Each branch passes the runtime class to toJsonTree so the subclass's fields are written.
     * UndefinedCellResponse is serialized the same way, so a round trip of an unknown cell keeps
     * none of its original JSON.
     */
    override fun serialize(
            src: ContentItemResponse.VerticalItemResponse.VerticalCellResponse,
            typeOfSrc: Type?,
            context: JsonSerializationContext
    ): JsonElement {
        return when (src) {
            is ContentItemResponse.VerticalItemResponse.VerticalCellResponse.TimelineCellResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                    .TimelineCellResponse::class.java
                    )
            is
                    ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                            .ColoredImageCellItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                    .ColoredImageCellItemResponse::class.java
                    )
            is
                    ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                            .JoinableGroupItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                    .JoinableGroupItemResponse::class.java
                    )
            is ContentItemResponse.VerticalItemResponse.VerticalCellResponse.UndefinedCellResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.VerticalItemResponse.VerticalCellResponse
                                    .UndefinedCellResponse::class.java
                    )
        }
    }
}
