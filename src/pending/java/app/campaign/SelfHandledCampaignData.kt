/*
 * Builds base campaign data from a campaign and its account meta and also keeps a self-handled
 * campaign, whose own toString is embedded in this one's output.
 */
package app.campaign

import app.account.AccountMeta

class SelfHandledCampaignData(
    campaignData: CampaignData,
    accountMeta: AccountMeta,
    private val selfHandledCampaign: SelfHandledCampaign
) : BaseCampaignData(campaignData, accountMeta) {

    override fun toString(): String {
        return "SelfHandledCampaignData(campaignData=$campaignData," +
                "accountMeta=$accountMeta, selfHandledCampaign=$selfHandledCampaign"
    }
}
