/*
 * Queued job that, when run, calls ApiDiscounts.click for one discount id; Params(1) gives it
 * queue priority 1.
 */
package fr.quanevia.business.discount.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.discounts.ApiDiscounts

class DiscountClickedJob(private val discountId: String) : RetryIfNoInternetConnexionJob(Params(1)) {

    override fun onRun() {
        ApiDiscounts.click(discountId)
    }
}
