/*
 * Picks the concrete section-group cell class from a JSON object's "type" string when reading, and
 * turns each cell subclass back into a JSON tree when writing. Both directions hand the field
 * mapping to a private Gson that has the vertical-cell and mono-cell adapters registered, so
 * nested cells inside vertical and mono items are resolved by those adapters in turn. An
 * unrecognised or absent type collapses to a single undefined cell instead of failing.
 */
package fr.quanevia.content.data.model.adapter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.content.data.model.response.ContentItemResponse
import java.lang.reflect.Type

/**
 * Implementing both Gson interfaces on one object lets a single registration cover reading and
 * writing of the base cell type.
 */
class ContentSectionGroupTypeAdapter :
        JsonSerializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse>,
        JsonDeserializer<ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse> {

    /**
     * Used instead of the caller's context, so only the two adapters registered here apply to
     * nested fields. Because this adapter is not registered on it, converting to a concrete
     * subclass goes through Gson's reflective mapping and does not come back into deserialize or
     * serialize.
     */
    private val gson: Gson =
            GsonBuilder()
                    .registerTypeAdapter(
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupVerticalItemResponse.SectionGroupVerticalCellItemResponse::class.java,
                            ContentSectionGroupVerticalCellItemTypeAdapter()
                    )
                    .registerTypeAdapter(
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse.SectionGroupMonoItemResponse.SectionGroupMonoCellItemResponse::class.java,
                            ContentSectionGroupMonoCellItemTypeAdapter()
                    )
                    .create()

    /**
     * asJsonObject is called unconditionally, so a non-object element throws; typeOfT and context
     * are unused.
     */
    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse {
        // get returns null only when the key is absent, so {"title":"x"} yields a null type and
        // goes straight to the undefined fallback.
        val type = json.asJsonObject.get("type")?.asString
        type?.let {
            // Matching is exact and case-sensitive: {"type":"trio"} returns a
            // SectionGroupTrioCellItemResponse built reflectively, while "Trio" or "grid" fall
            // through to UndefinedCellResponse.
            when (it) {
                "trio" ->
                    return gson.fromJson(
                            json,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupTrioCellItemResponse::class.java
                    )
                "vertical" ->
                    return gson.fromJson(
                            json,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse::class.java
                    )
                "mono" ->
                    return gson.fromJson(
                            json,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupMonoItemResponse::class.java
                    )
            }
        }
        // Missing or unknown type falls back to the undefined cell
        return ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                .UndefinedCellResponse
    }

    /**
     * The context is ignored, and each branch passes the runtime class so the private Gson writes
     * the subclass's own fields instead of the base type's. No type key is added here, so the
     * output carries one only if the subclass has such a field.
     */
    override fun serialize(
            src: ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse,
            typeOfSrc: Type?,
            context: JsonSerializationContext
    ): JsonElement {
        // This is an expression with no else branch, so the compiler requires these four cases to
        // cover every subtype. A new cell subclass needs a branch here and a matching type string
        // in deserialize.
        return when (src) {
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupMonoItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupMonoItemResponse::class.java
                    )
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupTrioCellItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupTrioCellItemResponse::class.java
                    )
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .SectionGroupVerticalItemResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .SectionGroupVerticalItemResponse::class.java
                    )
            is
                    ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                            .UndefinedCellResponse ->
                    gson.toJsonTree(
                            src,
                            ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse
                                    .UndefinedCellResponse::class.java
                    )
        }
    }
}
