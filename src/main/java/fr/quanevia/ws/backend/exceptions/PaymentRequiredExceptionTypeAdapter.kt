/*
 * Turns a backend error JSON body into a BackendException2. It reads the nested "data" object and
 * chooses the exception type from its "code" string.
 */
package fr.quanevia.ws.backend.exceptions

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class PaymentRequiredExceptionTypeAdapter : JsonDeserializer<BackendException2> {
    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): BackendException2 {
        val data = json.asJsonObject.getAsJsonObject("data")
        // A missing or unmatched code falls to the else branch, which returns a plain
        // BackendException with no message and no code.
        return when (data.get("code")?.asString) {
            "ARTICLE_ACCESS_RESTRICTED_ERROR" ->
                ArticlePaymentRequiredException(Gson().fromJson(data, ArticlePaymentRequiredException.ArticlePaymentInfo::class.java))
            else ->
                BackendException()
        }
    }

    companion object
}
