// Stand-in for the Sourcepoint consent library (cmplibrary, not served): a plain consent view; the choice is kept on the device.
package com.sourcepoint.cmplibrary.util

import android.content.Context
import com.sourcepoint.cmplibrary.ConsentStore
import com.sourcepoint.cmplibrary.exception.CampaignType
import com.sourcepoint.cmplibrary.model.exposed.SPConsents

object SpUtils {
    /** Forgets the user's choice, so the next loadMessage asks again. */
    fun clearAllData(context: Context) = ConsentStore.clear(context)
}

fun userConsents(context: Context): SPConsents = ConsentStore.consents(context)

/** The app is used in the EU: GDPR applies to every user of this stand-in. */
fun campaignApplies(context: Context, campaign: CampaignType): Boolean = campaign == CampaignType.GDPR
