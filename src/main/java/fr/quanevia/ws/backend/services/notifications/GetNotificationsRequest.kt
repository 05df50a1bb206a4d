/*
 * Pages backward through notifications by time. Each call requests 30 notifications up to toDate,
 * then moves toDate to just before the last one returned, so repeated calls walk toward older
 * entries.
 */
package fr.quanevia.ws.backend.services.notifications

import fr.quanevia.models.Notifications
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.util.Calendar

class GetNotificationsRequest:RxRequest<Notifications>() {
    private var toDate: Long = 0

    init {
        val cal = Calendar.getInstance()
        toDate = cal.timeInMillis/1000
    }

    /**
     * Sets toDate back to the current time in seconds, so paging restarts from now.
     */
    override fun reset() {
        super.reset()
        val cal = Calendar.getInstance()
        toDate = cal.timeInMillis/1000
    }

    override fun call(action: Consumer<Notifications>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        disposable = ApiNotifications.getNotifications(null, toDate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { s ->
                    s.notifications.lastOrNull()?.let { toDate = it.createdAt!! - 1 }
                    isRequesting = false
                    page++
                }
                .subscribe(action, onError)
    }
}
