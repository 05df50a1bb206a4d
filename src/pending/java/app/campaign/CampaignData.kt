/*
 * Carries a campaign's id, name and context; toString lists all three.
 */
package app.campaign

class CampaignData(val campaignId: String, val campaignName: String, val campaignContext: CampaignContext) {
    override fun toString(): String {
        return "CampaignData(campaignId=$campaignId, campaignName=$campaignName, campaignContext=$campaignContext)"
    }
}
