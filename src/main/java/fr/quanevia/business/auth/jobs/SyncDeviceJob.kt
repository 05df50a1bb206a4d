/*
 * Pushes device info to the backend for a signed-in user and reports the outcome on EventBus. The
 * job is persisted, waits for network, is deduplicated by the "sync-device" key and runs in the
 * "onboarding" group.
 */
package fr.quanevia.business.auth.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.auth.events.UpdateDeviceErrorEvent
import fr.quanevia.business.auth.events.UpdateDeviceEvent
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.device.ApiDevice

import org.greenrobot.eventbus.EventBus

class SyncDeviceJob : RetryIfNoInternetConnexionJob(createParams()) {

    override fun onRun() {
        // A signed-out run returns without posting either event.
        if (!SessionUtils.isSignedIn()) return

        ApiDevice.updateDeviceInfo()

        EventBus.getDefault().post(UpdateDeviceEvent())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Posts the same error event whatever the cancel reason.
        EventBus.getDefault().post(UpdateDeviceErrorEvent())
    }

    companion object {

        private fun createParams(): Params {
            val params = Params(1)
            params.persist()
            params.requireNetwork()
            params.singleInstanceBy("sync-device")
            params.groupBy("onboarding")
            return params
        }
    }
}
