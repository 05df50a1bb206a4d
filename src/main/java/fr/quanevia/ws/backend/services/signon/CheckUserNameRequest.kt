/*
 * Runs a username availability check as an RxRequest, delivering the CheckUsername result or the
 * error on the Android main thread.
 */
package fr.quanevia.ws.backend.services.signon

import fr.quanevia.models.CheckUsername
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class CheckUserNameRequest(private val userName: String) : RxRequest<CheckUsername>() {


    override fun call(action: Consumer<CheckUsername>, onError: Consumer<Throwable>) {
        // cancel() runs before the new subscription overwrites disposable.
        cancel()
        this.isRequesting = true

        // The request runs on a new thread, and both callbacks are delivered on the main thread,
        // so they may touch views.
        this.disposable = ApiSignOn.checkUsername(this.userName)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, onError)
    }

}
