/*
 * Sends each published SdkInstance to registered observers, marking a change first so
 * notifyObservers delivers it.
 */
package sdk.observer

import java.util.Observable
import metadata.SdkInstance

class SdkInstanceObservable: Observable() {

    fun publish(sdkInstance: SdkInstance) {
        setChanged()
        notifyObservers(sdkInstance)
    }

}
