/*
 * Converts mono item cells between JSON and the concrete subtypes of a sealed cell hierarchy,
 * choosing the subtype from the object's "type" string. For "canvas" it also reads "game_version",
 * and for "placeholder" it also reads "name". Both directions hand the actual field mapping to one
 * private Gson instance. That instance has its own adapters for carousel cells and
 * MaternityStageDataResponse, plus an item factory. The Gson contexts passed to deserialize and
 * serialize are never used, so adapters registered only on the outer Gson do not apply inside a
 * cell. Unknown discriminators become the UndefinedResponse object instead of an exception.
 */
package fr.quanevia.content.data.model.adapter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.data.model.adapter.MaternityStageDataResponseTypeAdapter
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.content.data.model.response.ContentItemResponse
import fr.quanevia.ws.backend.ItemTypeAdapterFactory
import java.lang.reflect.Type

class ContentMonoTypeAdapter : JsonSerializer<ContentItemResponse.MonoItemResponse.MonoItemCellResponse>,
    JsonDeserializer<ContentItemResponse.MonoItemResponse.MonoItemCellResponse> {

    /**
     * Built once per adapter instance and shared by both directions. Any nested carousel cell or
     * MaternityStageDataResponse field inside a mono cell is converted by the adapters registered
     * here, not by whatever the calling Gson has registered.
     */
    private val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            ContentItemResponse.CarouselItemResponse.CarouselCellResponse::class.java,
            ContentCarouselTypeAdapter()
        )
        .registerTypeAdapter(
            MaternityStageDataResponse::class.java,
            MaternityStageDataResponseTypeAdapter()
        )
        .registerTypeAdapterFactory(ItemTypeAdapterFactory())
        .create()

    /**
     * Takes the type from the JSON itself rather than from the requested Type. The subtype is then
     * parsed with the private gson, ignoring the supplied context.
     */
    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): ContentItemResponse.MonoItemResponse.MonoItemCellResponse {
        // A missing "type" key yields null and falls through to UndefinedResponse. An explicit
        // JSON null for "type" makes asString throw. If json is not an object at all, asJsonObject
        // throws IllegalStateException.
        return when(json.asJsonObject["type"]?.asString) {
            "button" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ButtonItemResponse::class.java)
            }
            "todo_list" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TodoItemResponse::class.java)
            }
            "coming_soon" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ComingSoonItemResponse::class.java)
            }
            "title" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TitleItemResponse::class.java)
            }
            "advertising_video" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingVideoItemResponse::class.java)
            }
            "pregnancy_progress" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PregnancyProgressItemResponse::class.java)
            }
            "canvas" -> {
                // Canvases with game version "2" use the V2 model
                if (json.asJsonObject["game_version"]?.asString == "2") gson.fromJson(
                    json,
                    ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasV2ItemResponse::class.java
                )
                else gson.fromJson(
                    json,
                    ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasItemResponse::class.java
                )
            }
            "game" -> {
                // Unlike "canvas", "game" never looks at "game_version" and always yields
                // CanvasItemResponse. So {"type":"canvas","game_version":2} gives
                // CanvasV2ItemResponse, because a JSON number 2 reads back as the string "2".
                // {"type":"game","game_version":2} still gives CanvasItemResponse, and so does a
                // "canvas" whose game_version is missing or written as 2.0.
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasItemResponse::class.java)
            }
            "post" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PostItemResponse::class.java)
            }
            "placeholder" -> {
                // Placeholders have no model of their own; the "name" field picks one. Any other
                // name, or no name, gives UndefinedResponse, so {"type":"placeholder"} becomes
                // UndefinedResponse.
                when (json.asJsonObject["name"]?.asString) {
                    "native_ad" -> gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.NativeAdItemResponse::class.java)
                    "baby_header_navigation" -> gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.BabyNavigationItemResponse::class.java)
                    else -> ContentItemResponse.MonoItemResponse.MonoItemCellResponse.UndefinedResponse
                }
            }
            "advertising_survey" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSurveyItemResponse::class.java)
            }
            "paywall_button" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PaywallButtonItemResponse::class.java)
            }
            "true_false_quiz" -> {
                // The JSON keys and class names do not match here and for "featured_edito" below,
                // so searching for one will not find the other.
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingTrueFalseQuizItemResponse::class.java)
            }
            "featured_edito" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ZenroLiaItemResponse::class.java)
            }
            "sequenced_survey" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSequencedSurveyItemResponse::class.java)
            }
            "advertising_carousel" -> {
                gson.fromJson(json, ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingCarouselItemResponse::class.java)
            }
            else -> {
                // Covers every unlisted type string and a missing "type" key, so one unrecognised
                // cell does not abort parsing of the surrounding list.
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.UndefinedResponse
            }
        }
    }

    /**
     * The when has no else branch, so it must stay exhaustive over the sealed hierarchy, and a new
     * subtype will not compile until it gets a branch here. Each branch passes the concrete class
     * to toJsonTree so the subtype's own fields are written. The "type" key appears in the output
     * only if the subtype stores it as a field. Otherwise the result would read back through
     * deserialize as UndefinedResponse.
     */
    override fun serialize(
        src: ContentItemResponse.MonoItemResponse.MonoItemCellResponse,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        return when (src) {
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ButtonItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ButtonItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TodoItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TodoItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ComingSoonItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ComingSoonItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TitleItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.TitleItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingVideoItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingVideoItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PregnancyProgressItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PregnancyProgressItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PostItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PostItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasV2ItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.CanvasV2ItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.NativeAdItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.NativeAdItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.BabyNavigationItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.BabyNavigationItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSurveyItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSurveyItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PaywallButtonItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.PaywallButtonItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingTrueFalseQuizItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingTrueFalseQuizItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ZenroLiaItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.ZenroLiaItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSequencedSurveyItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingSequencedSurveyItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingCarouselItemResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.AdvertisingCarouselItemResponse::class.java
            )
            is ContentItemResponse.MonoItemResponse.MonoItemCellResponse.UndefinedResponse -> gson.toJsonTree(
                src,
                ContentItemResponse.MonoItemResponse.MonoItemCellResponse.UndefinedResponse::class.java
            )
        }
    }

}
