/*
 * Asks the backend to check this device's persistent ID through ApiDevice, doing the network call
 * on a new thread and handing the response or error to the caller's consumers on the Android main
 * thread.
 */
package fr.quanevia.business.splash.ui

import fr.quanevia.models.PersistentUserResponse
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.ws.backend.RxRequest
import fr.quanevia.ws.backend.services.device.ApiDevice

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CheckPersistentIdRequest : RxRequest<PersistentUserResponse>() {
    override fun call(action: Consumer<PersistentUserResponse>, onError: Consumer<Throwable>) {
        // cancel() runs before disposable is replaced, so this object keeps one stored
        // subscription at a time.
        cancel()

        isRequesting = true
        disposable = ApiDevice.checkPersistentIdRx(GeneralUtils.getPersistentDeviceId())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    // doOnNext runs before action, so the flag and page counter are already
                    // updated when the caller's consumer sees the response.
                    isRequesting = false
                    page++
                }
                .subscribe(action, onError)
    }

}
