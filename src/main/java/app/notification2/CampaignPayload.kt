/*
 * Holds one campaign's payload string with its send and expiry timestamps.
 */
package app.notification2

internal class CampaignPayload(
        val sentAt: Long,
        val campaignId: String,
        val expiresAt: Long,
        val payload: String)
