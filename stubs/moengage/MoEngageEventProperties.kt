// Stand-in for the MoEngage SDK helpers that analytics calls (MoEngage is not served): state kept on the device, nothing sent.
package moengage

class MoEngageEventProperties {
    val properties = LinkedHashMap<String, Any?>()

    fun addProperty(key: String, value: Any?): MoEngageEventProperties {
        properties[key] = value
        return this
    }
}
