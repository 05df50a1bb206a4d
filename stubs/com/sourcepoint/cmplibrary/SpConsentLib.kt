// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.sourcepoint.cmplibrary.creation.SpConfig
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.ActionType
import com.sourcepoint.cmplibrary.model.ConsentAction
import com.sourcepoint.cmplibrary.model.MessageLanguage
import com.sourcepoint.cmplibrary.model.PMTab

/**
 * loadMessage asks only while no choice is stored; loadPrivacyManager always asks. The message is a
 * plain view with two buttons (tags "accept_all" and "reject_all"); a tap stores the choice and
 * reports it to the client as the real library does.
 */
class SpConsentLib internal constructor(
    private val activity: Activity,
    private val client: SpClient,
    private val config: SpConfig,
) {
    fun loadMessage() {
        if (ConsentStore.hasChoice(activity)) {
            val consents = ConsentStore.consents(activity)
            client.onConsentReady(consents)
            client.onSpFinished(consents)
        } else {
            client.onUIReady(messageView())
        }
    }

    fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) {
        client.onUIReady(messageView())
    }

    fun showView(view: View) {
        if (view.parent == null) {
            activity.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        }
    }

    fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    fun dispose() = Unit

    private fun messageView(): View {
        val french = config.messageLanguage == MessageLanguage.FRENCH
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xFFFFFFFF.toInt())
            isClickable = true
        }
        layout.addView(TextView(activity).apply {
            text = if (french) "Nous et nos partenaires utilisons des traceurs. Acceptez-vous ?"
            else "We and our partners use trackers. Do you accept?"
        })
        layout.addView(button(layout, "accept_all", if (french) "Tout accepter" else "Accept all", true))
        layout.addView(button(layout, "reject_all", if (french) "Tout refuser" else "Refuse all", false))
        return layout
    }

    private fun button(view: View, tag: String, label: String, accept: Boolean) = Button(activity).apply {
        this.tag = tag
        text = label
        setOnClickListener { choose(view, accept) }
    }

    private fun choose(view: View, accept: Boolean) {
        client.onAction(view, object : ConsentAction {
            override val actionType = if (accept) ActionType.ACCEPT_ALL else ActionType.REJECT_ALL
            override val campaignType = CampaignType.GDPR
        })
        ConsentStore.save(activity, accept)
        val consents = ConsentStore.consents(activity)
        client.onConsentReady(consents)
        client.onUIFinished(view)
        client.onSpFinished(consents)
    }
}
