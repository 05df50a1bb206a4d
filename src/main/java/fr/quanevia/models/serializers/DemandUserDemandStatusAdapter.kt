/*
 * Maps DemandUser.DemandStatus between its enum constant and a JSON string: serializing writes the
 * constant's value, and deserializing passes the string to getEnum.
 */
package fr.quanevia.models.serializers

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import fr.quanevia.models.DemandUser
import java.lang.reflect.Type

/** Reads and writes DemandUser.DemandStatus as its wire value ("pending", "accepted", "rejected"); unknown values read as null. */
object DemandUserDemandStatusAdapter : JsonSerializer<DemandUser.DemandStatus>, JsonDeserializer<DemandUser.DemandStatus?> {
    /**
     * A null status is written as JsonNull instead of a primitive.
     */
    override fun serialize(src: DemandUser.DemandStatus?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        src?.let { JsonPrimitive(it.value) } ?: JsonNull.INSTANCE

    /**
     * JSON null or a missing element returns null before asString runs, since asString on a
     * JsonNull element throws.
     */
    override fun deserialize(json: JsonElement?, typeOfT: Type, context: JsonDeserializationContext): DemandUser.DemandStatus? =
        if (json == null || json.isJsonNull) null else DemandUser.DemandStatus.getEnum(json.asString)
}
