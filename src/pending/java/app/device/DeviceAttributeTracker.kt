/*
 * Sends a device attribute to the server only when its value differs from the one last stored.
 * trackDeviceAttribute2 first checks that the SDK is enabled, that the attribute has device type
 * and that its value is a simple type. It then compares the value with the identity held in the
 * repository, sends an event carrying the name and value, and stores the new identity. Any
 * throwable is caught and logged, so callers never see a failure.
 */
package app.device

import android.content.Context
import evaluator.AttributeStorage
import evaluator.CoreEvaluator
import model.Attribute
import model.AttributeIdentity
import model.AttributeType
import model.Event
import model.SdkInstance
import org.json.JSONObject
import utils.SdkUtils

class DeviceAttributeTracker(private val sdkInstance: SdkInstance) {

    private val tag = "Core_DeviceAttributeHandler"

    private fun isSupportedValue(value: Any?): Boolean {
        return value is String || value is Int || value is Long || value is Double || value is Float || value is Boolean
    }

    fun trackDeviceAttribute2(context: Context, attribute: Attribute) {
        try {
            sdkInstance.logger.log {
                "$tag trackDeviceAttribute() : Attribute: $attribute"
            }

            // Respect SDK enable/disable
            if (!SdkUtils.isEnabled(context, sdkInstance)) return

            // Device attr only
            if (attribute.type != AttributeType.DEVICE) return

            val value = attribute.value

            // Seuls les types simples sont envoyés
            if (!isSupportedValue(value)) return

            // The value is kept in its string form, so the number 1 and the string "1" give the
            // same identity.
            val attributeIdentity =
                AttributeIdentity(attribute.name, attribute.value.toString())

            val repository = AttributeStorage.getRepository(context, sdkInstance)
            val previous = repository.getAttribute(attributeIdentity.name)

            // Compare avec la dernière valeur enregistrée
            val isAttributeChanged = CoreEvaluator().isAttributeChanged(attributeIdentity, previous)

            if (!isAttributeChanged) {
                sdkInstance.logger.log {
                    "$tag trackDeviceAttribute() : Device attribute already sent once will not be sent again."
                }
                return
            }

            sdkInstance.logger.log { "$tag trackDeviceAttribute() : Device attribute will be sent to server" }

            val propertyObject = JSONObject().apply {
                put(attribute.name, attribute.value)
            }

            SdkUtils.sendEvent(
                context,
                Event("EVENT_ACTION_DEVICE_ATTRIBUTE", propertyObject),
                sdkInstance
            )

            // Storing comes after sending, so if sendEvent throws, nothing is recorded and a later
            // call tries to send the attribute again.
            repository.storeAttribute(attributeIdentity)

        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t) { "$tag trackDeviceAttribute() : " }
        }
    }
}
