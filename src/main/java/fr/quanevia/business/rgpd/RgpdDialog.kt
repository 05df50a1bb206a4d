package fr.quanevia.business.rgpd

import android.content.Context
import android.view.View
import android.widget.RelativeLayout

import fr.quanevia.R
import fr.quanevia.dao.OptIn
import fr.quanevia.jobs.JobMgr

/**
 * The consent a screen asks before it opens (its type, e.g. "home_location_cgu_v1.0"), laid over the screen. Accepting
 * keeps the consent on the device, so OptIn.get finds it, and sends it to the backend; refusing tells the screen,
 * which closes.
 */
class RgpdDialog(context: Context) : RelativeLayout(context) {

    interface RgpdDialogListener {
        fun onRgpdDialogCancel()

        fun onRgpdDialogAccepted(gdpr: RelativeLayout)
    }

    private var optInType: String? = null
    private var listener: RgpdDialogListener? = null

    init {
        View.inflate(context, R.layout.view_rgpd_dialog, this)
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        isClickable = true
        findViewById<View>(R.id.rgpd_dialog_accept).setOnClickListener { accept() }
        findViewById<View>(R.id.rgpd_dialog_cancel).setOnClickListener { listener?.onRgpdDialogCancel() }
    }

    fun init(optInType: String, listener: RgpdDialogListener) {
        this.optInType = optInType
        this.listener = listener
    }

    private fun accept() {
        val type = optInType ?: return
        val optIn = OptIn()
        optIn.optInType = type
        optIn.createdAt = System.currentTimeMillis() / 1000
        optIn.save()
        JobMgr.getMgr().addJobInBackground(OptInJob(type))
        listener?.onRgpdDialogAccepted(this)
    }
}
