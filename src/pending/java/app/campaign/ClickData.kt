/*
 * Builds campaign data from an existing base instance and adds an action, which toString prints
 * after the base fields.
 */
package app.campaign

import actions.Action

class ClickData(
    baseData: BaseCampaignData,
    private val action: Action
) : BaseCampaignData(baseData) {

    override fun toString(): String {
        return "ClickData(accountMeta=$accountMeta, campaignData=$campaignData, action=$action)"
    }
}
