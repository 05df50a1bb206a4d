/*
 * Shows an interstitial picture full screen and records how the user dealt with it. The operation
 * arrives through Parceler under the "interstitial" extra written by start. Tapping the picture,
 * when it has a redirection URL, logs a conversion, opens the URL and finishes. The close button
 * just finishes. Every destruction also logs an impression covering the display time. The
 * operation id is saved at once, so the same operation is not shown again.
 */
package fr.quanevia.business.interstitial

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.ImageView

import butterknife.ButterKnife
import butterknife.Unbinder

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.impressions.ImpressionsMgr
import fr.quanevia.dao.Impression
import fr.quanevia.extensions.views.load
import fr.quanevia.utils.AppPreferences

import java.util.Calendar

import org.parceler.Parcels

class InterstitialActivity : BaseActivity() {

    lateinit var interstitial: Interstitial
    lateinit var unbinder: Unbinder
    /**
     * Epoch seconds when the picture was shown; it becomes the start of the impression saved in
     * onDestroy.
     */
    private var displayStartAt: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_interstitial)
        unbinder = ButterKnife.bind(this)
        // The key must match the one used in start, or the unwrap gets no interstitial.
        interstitial = Parcels.unwrap(intent.getParcelableExtra<Parcelable>("interstitial"))
        findViewById<ImageView>(R.id.interstitial_picture).load(interstitial.pictureUrl)
        val now = Calendar.getInstance()
        displayStartAt = now.timeInMillis / 1000
        // A tap does nothing when there is no redirection URL; the user then has to use the close
        // button.
        findViewById<ImageView>(R.id.interstitial_picture).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                if(interstitial.redirectionUrl != null){
                    trackConvert()
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(interstitial.redirectionUrl)))
                    finish()
                }
            }
        })
        findViewById<ImageView>(R.id.close_interstitial).setOnClickListener(object: View.OnClickListener{
            override fun onClick(view: View) {
                finish()
            }
        })
        // The presenter compares incoming operations against this id and skips a match, so each
        // operation is displayed once.
        AppPreferences.setLastInterstitialOperationId(interstitial.operationId)
    }

    /**
     * The impression is saved on every destroy, so a conversion also produces an impression. Its
     * end time is the moment of destruction, in epoch seconds.
     */
    override fun onDestroy() {
        saveImpression()
        super.onDestroy()
        unbinder.unbind()
    }

    companion object {

        fun start(context: Context, interstitial: Interstitial) {
            val intent = Intent(context, InterstitialActivity::class.java)
            intent.putExtra("interstitial", Parcels.wrap(interstitial))
            context.startActivity(intent)
        }
    }

    /**
     * Records a conversion for this operation at click time, before the activity opens the
     * redirection URL.
     */
    private fun trackConvert(){
        val impression = Impression()
        impression.trackingType = "interstitial"
        impression.from = "interstitial"
        impression.kind = "convert"
        impression.uuid = interstitial.operationId
        ImpressionsMgr.mgr.save(impression)
    }

    private fun saveImpression(){
        val impression = Impression()
        impression.displayStartsAt = displayStartAt
        val now = Calendar.getInstance()
        impression.displayEndsAt =  now.timeInMillis / 1000
        impression.trackingType = "interstitial"
        impression.from = "interstitial"
        impression.kind = "impression"
        impression.uuid = interstitial.operationId
        ImpressionsMgr.mgr.save(impression)
    }

}
