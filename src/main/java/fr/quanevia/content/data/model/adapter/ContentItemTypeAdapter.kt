/*
 * Converts top-level content items to and from JSON and is where the nested cell adapters are
 * wired in. Reading selects one of six item classes from the "type" string and parses it with a
 * private Gson that carries the five cell adapters, so each cell inside an item is dispatched
 * again by its own adapter. Unknown types become the shared undefined item. Writing picks the
 * branch from the runtime subclass and goes through the same Gson, so nested cells are written by
 * those cell adapters.
 */
package fr.quanevia.content.data.model.adapter

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.ws.backend.ItemTypeAdapterFactory

import java.lang.reflect.Type

class ContentItemTypeAdapter :
        JsonSerializer<ContentItemResponse>,
        JsonDeserializer<ContentItemResponse> {

    /**
     * Built once for each adapter instance and reused for every call. This adapter is not
     * registered on it, so an item class is mapped by reflection. Because registerTypeAdapter
     * binds an exact type, only fields declared with one of the five cell base types reach the
     * matching cell adapter. ItemTypeAdapterFactory is added as well.
     */
    private val itemGson =
        GsonBuilder()
                .registerTypeAdapter(ContentItemResponse.CarouselItemResponse.CarouselCellResponse::class.java, ContentCarouselTypeAdapter())
                .registerTypeAdapter(ContentItemResponse.MonoItemResponse.MonoItemCellResponse::class.java, ContentMonoTypeAdapter())
                .registerTypeAdapter(ContentItemResponse.MosaicItemResponse.MosaicCellItemResponse::class.java, ContentMosaicTypeAdapter())
                .registerTypeAdapter(ContentItemResponse.SectionGroupItemResponse.SectionGroupCellItemResponse::class.java, ContentSectionGroupTypeAdapter())
                .registerTypeAdapter(ContentItemResponse.VerticalItemResponse.VerticalCellResponse::class.java, ContentVerticalCellItemTypeAdapter())
                .registerTypeAdapterFactory(ItemTypeAdapterFactory())
                .create()


    override fun serialize(
            src: ContentItemResponse,
            typeOfSrc: Type?,
            context: JsonSerializationContext
    ): JsonElement {
        // This when has no else branch, so a new item subtype needs a branch here before the code
        // compiles. PodcastPlayerItemResponse has no cell adapter of its own registered above.
        return when (src) {
            is ContentItemResponse.CarouselItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse::class.java)
            }
            is ContentItemResponse.MosaicItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.MosaicItemResponse::class.java)
            }
            is ContentItemResponse.MonoItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.MonoItemResponse::class.java)
            }
            is ContentItemResponse.SectionGroupItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.SectionGroupItemResponse::class.java)
            }
            is ContentItemResponse.VerticalItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.VerticalItemResponse::class.java)

            }
            is ContentItemResponse.PodcastPlayerItemResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.PodcastPlayerItemResponse::class.java)
            }
            is ContentItemResponse.UndefinedResponse -> {
                itemGson.toJsonTree(src, ContentItemResponse.UndefinedResponse::class.java)
            }
        }

    }

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ContentItemResponse {
        // The "type" field selects the concrete item class; unknown or missing types map to the undefined item.
        val type = json.asJsonObject.get("type")?.asString
        // Worked case: {"type":"carousel"} with a list of cells is read as CarouselItemResponse.
        // Each cell reached through a field of the carousel cell base type then passes through
        // ContentCarouselTypeAdapter. A cell typed "club" becomes ClubCellResponse and one typed
        // "Club" becomes UndefinedCellResponse, while the item itself stays a carousel.
        return when (type) {
            "vertical" -> {
                itemGson.fromJson(json, ContentItemResponse.VerticalItemResponse::class.java)
            }
            "section_group" -> {
                itemGson.fromJson(json, ContentItemResponse.SectionGroupItemResponse::class.java)
            }
            "mosaic" -> {
                itemGson.fromJson(json, ContentItemResponse.MosaicItemResponse::class.java)
            }
            "carousel" -> {
                itemGson.fromJson(json, ContentItemResponse.CarouselItemResponse::class.java)
            }
            "mono" -> {
                itemGson.fromJson(json, ContentItemResponse.MonoItemResponse::class.java)
            }
            "podcast_player" -> {
                itemGson.fromJson(json, ContentItemResponse.PodcastPlayerItemResponse::class.java)
            }
            else -> ContentItemResponse.UndefinedResponse
        }
    }
}
