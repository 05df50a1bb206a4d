/*
 * Remote config entry, filled by Gson, that pairs an "ab_test_name" label with a map from locale
 * to a value of type T, and gives the value for the user's country. equals and hashCode compare
 * only abTestName and that map.
 */
package fr.quanevia.common.model

import com.google.gson.annotations.SerializedName

class RemoteConfigFeature<T> {
    @SerializedName(value = "ab_test_name")
    var abTestName: String? = null
        private set

    @SerializedName(value = "value")
    private var value: HashMap<RemoteConfigLocale, T>? = null

    // Value for the user's country, or the default one when none is set for it
    val localizedValue: T?
        get() = value?.get(RemoteConfigLocale.fromUserCountry()) ?: value?.get(RemoteConfigLocale.DEFAULT)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RemoteConfigFeature<*>) return false

        if (abTestName != other.abTestName) return false
        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        var result = abTestName?.hashCode() ?: 0
        // Uses the usual 31 multiplier, with 0 for a null field, so objects that equals treats as
        // equal also hash alike.
        result = 31 * result + (value?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "RemoteConfigFeature(abTestName=$abTestName, value=$value)"
    }
}
