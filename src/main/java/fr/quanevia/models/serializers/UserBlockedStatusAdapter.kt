package fr.quanevia.models.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.common.data.model.response.User
import fr.quanevia.dao.DaoUser
import java.lang.reflect.Type

/**
 * Reads and writes User.Status, and the older DaoUser.Status that WSServiceGenerator registers it for, as its wire value
 * ("blocked", "pending"...); unknown values and null read as DEFAULT.
 */
object UserBlockedStatusAdapter : JsonSerializer<Enum<*>>, JsonDeserializer<Enum<*>> {
    override fun serialize(src: Enum<*>?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement = when (src) {
        is User.Status -> JsonPrimitive(src.value)
        is DaoUser.Status -> JsonPrimitive(src.value)
        else -> JsonNull.INSTANCE
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): Enum<*> {
        val value = if (json == null || json.isJsonNull) null else json.asString
        return if (typeOfT == DaoUser.Status::class.java) DaoUser.Status.getEnum(value ?: "default") else User.Status.getEnum(value)
    }
}
