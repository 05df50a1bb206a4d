/*
 * Keeps a process-wide registry of up to five SDK instances keyed by instance id, plus a separate
 * reference to the one most recently added as default. addInstanceIfPossible is the only writer
 * and runs under instanceLock, while the getters read the map and the default reference directly.
 */
package evaluator

import logger.Logger
import model.SdkInstance

object SdkInstanceManager {
    private var defaultInstance: SdkInstance? = null
    /**
     * LinkedHashMap keeps allInstances in insertion order.
     */
    private val instances: MutableMap<String, SdkInstance> = LinkedHashMap()
    private val instanceLock = Any()

    private fun hasRoomForInstance(): Boolean {
        // At most five instances are kept.
        return instances.size < 5
    }

    fun addInstanceIfPossible(sdkInstance: SdkInstance): Boolean {
        synchronized(instanceLock) {
            Logger.logHelper.print { "Core_SdkInstanceManager addInstanceIfPossible() Current Instance Count: ${instances.size}" }

            Logger.logHelper.print {
                "Core_SdkInstanceManager addInstanceIfPossible() Is default instance initialised?" +
                    " ${defaultInstance != null}"
            }
            Logger.logHelper.print {
                "Core_SdkInstanceManager addInstanceIfPossible() Is incoming instance default?" +
                    " ${sdkInstance.instanceMeta.isDefaultInstance}"
            }

            // The check counts entries, not distinct ids, so once five are stored even an id that
            // is already present is refused rather than replaced.
            return if (hasRoomForInstance()) {
                if (sdkInstance.instanceMeta.isDefaultInstance) {
                    defaultInstance = sdkInstance
                }
                // An existing id is overwritten here, so the count does not grow.
                instances[sdkInstance.instanceMeta.instanceId] = sdkInstance
                true
            } else {
                Logger.logHelper.print { "Core_SdkInstanceManager addInstanceIfPossible() Ignoring instance max limit reached." }
                false
            }
        }
    }

    val allInstances: Map<String, SdkInstance>
        get() = instances

    fun getDefaultInstance(): SdkInstance? {
        return defaultInstance
    }

    fun getInstanceById(appId: String): SdkInstance? {
        return instances[appId]
    }
}
