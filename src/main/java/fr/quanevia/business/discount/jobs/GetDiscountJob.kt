/*
 * Queued job that fetches one discount from the backend and posts it on the default EventBus as
 * DiscountReceivedEvent. If the job queue cancels the job instead, subscribers receive
 * GetDiscountErrorEvent.
 */
package fr.quanevia.business.discount.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.discount.events.DiscountReceivedEvent
import fr.quanevia.business.discount.events.GetDiscountErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.discounts.ApiDiscounts

import org.greenrobot.eventbus.EventBus

class GetDiscountJob(private val discountId: String) : AbstractJob(Params(1)) {

    override fun onRun() {
        EventBus.getDefault().post(
                DiscountReceivedEvent(
                        ApiDiscounts.getDiscount(discountId)))
    }

    /**
     * The cancel reason and throwable are ignored, so every cancellation looks the same to
     * subscribers.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(GetDiscountErrorEvent())
    }
}
