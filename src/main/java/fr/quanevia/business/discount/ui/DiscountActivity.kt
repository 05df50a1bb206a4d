/*
 * Shows one discount whose id comes from the start intent. onCreate registers on the default
 * EventBus and queues GetDiscountJob, and the reply arrives on the main thread as either a
 * DiscountReceivedEvent or a GetDiscountErrorEvent. A received discount fills the title, value and
 * description, hides the loader and queues DiscountOpenedJob. If it has a url, the button appears;
 * a tap queues DiscountClickedJob and opens the url in a viewing app. An error shows a toast and
 * closes the screen.
 */
package fr.quanevia.business.discount.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.discount.events.DiscountReceivedEvent
import fr.quanevia.business.discount.events.GetDiscountErrorEvent
import fr.quanevia.business.discount.jobs.DiscountClickedJob
import fr.quanevia.business.discount.jobs.DiscountOpenedJob
import fr.quanevia.business.discount.jobs.GetDiscountJob
import fr.quanevia.jobs.JobMgr
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A partner offer opened from its deep link (discount/{id}): fetched by GetDiscountJob; showing it reports the
 * opening, its button reports the click and opens the offer's page.
 */
class DiscountActivity : BaseActivity() {

    private lateinit var discountId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_discount)
        // With no id extra the screen closes at once, before it registers or fetches anything.
        // start passes a null id through, and that case ends here.
        discountId = intent.getStringExtra(EXTRA_DISCOUNT_ID) ?: return finish()
        EventBus.getDefault().register(this)
        JobMgr.getMgr().addJobInBackground(GetDiscountJob(discountId))
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDiscountReceived(event: DiscountReceivedEvent) {
        val discount = event.discount
        findViewById<ProgressBar>(R.id.discount_loading).visibility = View.GONE
        findViewById<TextView>(R.id.discount_title).text = discount.title
        findViewById<TextView>(R.id.discount_value).text = discount.discount
        findViewById<TextView>(R.id.discount_description).text = discount.description
        JobMgr.getMgr().addJobInBackground(DiscountOpenedJob(discountId))
        val url = discount.url
        // A null or empty url leaves the button untouched and without a listener.
        if (!url.isNullOrEmpty()) {
            findViewById<Button>(R.id.discount_cta).apply {
                // Shows the url itself as the label when the offer has no cta text.
                text = discount.cta ?: url
                visibility = View.VISIBLE
                setOnClickListener {
                    JobMgr.getMgr().addJobInBackground(DiscountClickedJob(discountId))
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGetDiscountError(event: GetDiscountErrorEvent) {
        Toast.makeText(this, R.string.error_generic_message, Toast.LENGTH_SHORT).show()
        finish()
    }

    companion object {
        private const val EXTRA_DISCOUNT_ID = "discount_id"

        @JvmStatic
        fun start(activity: Activity, discountId: String?) {
            activity.startActivity(Intent(activity, DiscountActivity::class.java).putExtra(EXTRA_DISCOUNT_ID, discountId))
        }
    }
}
