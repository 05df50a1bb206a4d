/*
 * Converts carousel cell objects to and from JSON by choosing one concrete cell class for each
 * value. Reading looks at the object's "type" string, maps five known values to five cell classes
 * and passes the element to a private plain Gson, which maps fields by reflection. Every other
 * value yields the shared undefined cell. Writing works from the runtime subclass rather than from
 * the JSON, so the two directions line up only through the branch lists kept side by side here.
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

class ContentCarouselTypeAdapter :
        JsonSerializer<ContentItemResponse.CarouselItemResponse.CarouselCellResponse>,
        JsonDeserializer<ContentItemResponse.CarouselItemResponse.CarouselCellResponse> {

    /**
     * A bare Gson with nothing registered, so each concrete cell is read and written field by
     * field through reflection. Calls made from here never re-enter this adapter, and fields
     * inside a cell get no custom handling.
     */
    private val carouselGson = Gson()

    override fun serialize(
            src: ContentItemResponse.CarouselItemResponse.CarouselCellResponse,
            typeOfSrc: Type?,
            context: JsonSerializationContext
    ): JsonElement {
        // This when has no else branch, so the compiler requires it to cover every cell subtype.
        // Adding a subtype stops the build until a branch is added here. Reading that subtype back
        // also needs its own string in deserialize.
        return when (src) {
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.VerticalImageCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.VerticalImageCellResponse::class.java)
            }
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ReadableImageCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ReadableImageCellResponse::class.java)
            }
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ZenroLiaCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ZenroLiaCellResponse::class.java)
            }
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.CalendarCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.CalendarCellResponse::class.java)
            }
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ClubCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ClubCellResponse::class.java)

            }
            is ContentItemResponse.CarouselItemResponse.CarouselCellResponse.UndefinedCellResponse -> {
                carouselGson.toJsonTree(src, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.UndefinedCellResponse::class.java)
            }
        }

    }

    override fun deserialize(
            json: JsonElement,
            typeOfT: Type?,
            context: JsonDeserializationContext?
    ): ContentItemResponse.CarouselItemResponse.CarouselCellResponse {
        // The "type" field selects the concrete cell class; unknown or missing types map to the undefined cell.
        val type = json.asJsonObject.get("type")?.asString


        // Matching is exact and case-sensitive. "club" gives a ClubCellResponse, while "Club" or a
        // missing field falls to the else branch. That branch returns the single
        // UndefinedCellResponse object without reading any other field of the element.
        return when (type) {
            "vertical_image_cell" -> {
                carouselGson.fromJson(json, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.VerticalImageCellResponse::class.java)
            }
            "readable_image_cell" -> {
                carouselGson.fromJson(json, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ReadableImageCellResponse::class.java)
            }
            "featured_edito" -> {
                // The JSON value "featured_edito" is read as ZenroLiaCellResponse, and serialize
                // writes that class through its own branch.
                carouselGson.fromJson(json, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ZenroLiaCellResponse::class.java)
            }
            "calendar_cell" -> {
                carouselGson.fromJson(json, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.CalendarCellResponse::class.java)
            }
            "club" -> {
                carouselGson.fromJson(json, ContentItemResponse.CarouselItemResponse.CarouselCellResponse.ClubCellResponse::class.java)
            }
            else -> ContentItemResponse.CarouselItemResponse.CarouselCellResponse.UndefinedCellResponse
        }
    }
}
