/*
 * Builds one MoEngageEventProperties from up to three JSON object strings holding arbitrary
 * values, locations and strings. parseAttributes feeds the same builder through each parser in
 * that order and commits it only when asked. Each parser returns early on null, blank or invalid
 * JSON, and skips blank keys.
 */
package app.parse

import geo.GeoLocation
import jsonutil.JsonArrayUtils
import org.json.JSONObject
import properties.MoEngageEventProperties

/**
 * Utility class used to build the MoEngageEventProperties object
 * from JSON attribute strings.
 */
class JsonAttributeParser {
    private fun parseStringAttributes(stringAttributeJson: String?, builder: MoEngageEventProperties) {
        if (stringAttributeJson == null || stringAttributeJson.isBlank()
            || !JsonArrayUtils.isValidJson(stringAttributeJson)
        ) return

        val dateAttributeJson = JSONObject(stringAttributeJson)
        val iterator = dateAttributeJson.keys()

        while (iterator.hasNext()) {
            val key = iterator.next()

            if (key == null || key.isBlank())
                continue

            // getString turns non-string values into text, so a number 5 is added as "5".
            val value = dateAttributeJson.getString(key)
            builder.addString(key, value)
        }
    }

    private fun parseAnyAttributes(anyAttribute: String?, builder: MoEngageEventProperties) {
        if (anyAttribute == null || anyAttribute.isBlank()
            || !JsonArrayUtils.isValidJson(anyAttribute)
        ) return

        val jsonObject = JSONObject(anyAttribute)
        val iterator = jsonObject.keys()

        while (iterator.hasNext()) {
            val key = iterator.next()

            if (key == null || key.isBlank())
                continue

            // Values are passed through as org.json types, so nested objects and arrays arrive as
            // JSONObject or JSONArray.
            val value = jsonObject.get(key)
            builder.addAny(key, value)
        }
    }

    private fun parseLocationAttributes(
        locationAttribute: String?, builder: MoEngageEventProperties
    ) {
        if (locationAttribute == null || locationAttribute.isBlank()
            || !JsonArrayUtils.isValidJson(locationAttribute)
        ) return

        val jsonObject = JSONObject(locationAttribute)
        val iterator = jsonObject.keys()

        while (iterator.hasNext()) {
            val key = iterator.next()
            val value = jsonObject[key] as JSONObject

            if (key == null || key.isBlank()) continue

            // Each value must be an object with numeric latitude and longitude, for example
            // {"home":{"latitude":48.8,"longitude":2.3}} gives a GeoLocation under the key home.
            val location = GeoLocation(value.getDouble("latitude"), value.getDouble("longitude"))
            builder.addAny(key, location)
        }
    }

    fun parseAttributes(
        anyAttribute: String?,
        locationAttribute: String?,
        stringAttribute: String?,
        shouldCommit: Boolean
    ): MoEngageEventProperties {

        val builder = MoEngageEventProperties()

        parseAnyAttributes(anyAttribute, builder)
        parseLocationAttributes(locationAttribute, builder)
        parseStringAttributes(stringAttribute, builder)
        // When shouldCommit is false, the builder is returned uncommitted.
        if(shouldCommit)
            builder.commit()

        return builder
    }
}
