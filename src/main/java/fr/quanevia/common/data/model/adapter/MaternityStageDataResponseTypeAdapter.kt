/*
 * Converts maternity stage responses to and from JSON, picking the concrete subtype from the
 * string under the "maternity_stage_type" key. Reading checks that key and hands the whole object
 * to a separate plain Gson for the matching subclass. Writing does the reverse: it turns the
 * subclass into a tree, then puts the key back. The two methods share only that Gson instance.
 */
package fr.quanevia.common.data.model.adapter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.data.model.response.MaternityStageDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.MaternityStageChildDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.MaternityStagePregnancyDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.MaternityStageTryingDataResponse
import fr.quanevia.common.data.model.response.MaternityStageDataResponse.UndefinedResponse
import java.lang.reflect.Type

class MaternityStageDataResponseTypeAdapter :
    JsonSerializer<MaternityStageDataResponse>,
    JsonDeserializer<MaternityStageDataResponse> {

    /**
     * This is a fresh instance with nothing registered, so the nested fromJson and toJsonTree
     * calls map each subclass by its own fields and never re-enter this adapter.
     */
    private val gson: Gson = GsonBuilder().create()

    override fun deserialize(
        json: JsonElement,
        type: Type?,
        context: JsonDeserializationContext?
    ): MaternityStageDataResponse {
        // A missing key and an explicit JSON null both give null here. The when below sends null
        // to UndefinedResponse, just as it does any unlisted string such as "born".
        val maternityStageType = json.asJsonObject.get("maternity_stage_type")
            ?.takeUnless { it.isJsonNull }?.asString
        return when (maternityStageType) {
            "child" -> {
                gson.fromJson(json, MaternityStageChildDataResponse::class.java)
            }
            "trying" -> {
                gson.fromJson(json, MaternityStageTryingDataResponse::class.java)
            }
            "pregnancy" -> {
                gson.fromJson(json, MaternityStagePregnancyDataResponse::class.java)
            }
            else -> {
                UndefinedResponse
            }
        }
    }

    override fun serialize(
        src: MaternityStageDataResponse,
        type: Type?,
        context: JsonSerializationContext
    ): JsonElement {
        // The when has no else, so adding a subtype stops compilation until it gets a branch.
        return when (src) {
            is MaternityStageChildDataResponse -> {
                val result = gson.toJsonTree(src, MaternityStageChildDataResponse::class.java)
                // The key is added after the tree is built, so its value depends only on which
                // branch ran; addProperty replaces any value already stored under that key.
                result.asJsonObject.addProperty("maternity_stage_type", "child")
                result
            }
            is MaternityStagePregnancyDataResponse -> {
                val result = gson.toJsonTree(src, MaternityStagePregnancyDataResponse::class.java)
                result.asJsonObject.addProperty("maternity_stage_type", "pregnancy")
                result
            }
            is MaternityStageTryingDataResponse -> {
                val result = gson.toJsonTree(src, MaternityStageTryingDataResponse::class.java)
                result.asJsonObject.addProperty("maternity_stage_type", "trying")
                result
            }
            is UndefinedResponse -> {
                // No key is added here, so unless the object writes one itself, reading this
                // output back takes the else branch and yields UndefinedResponse again.
                gson.toJsonTree(src, UndefinedResponse::class.java)
            }
        }
    }
}
