/*
 * Builds campaign data from an existing base instance plus an activity, whose class name alone
 * appears in toString.
 */
package app.campaign

import android.app.Activity

class InAppData(
    private val activity: Activity,
    baseData: BaseCampaignData
) : BaseCampaignData(baseData) {

    override fun toString(): String {
        return "InAppData(activity='${activity::class.java.name}', campaignData=$campaignData,accountMeta=$accountMeta)"
    }
}
