/*
 * Holds a self-handled campaign's payload and dismiss interval, with equality over both fields so
 * equal instances match as set members or map keys.
 */
package app.campaign

class SelfHandledCampaign(
    @JvmField val payload: String,
    @JvmField val dismissInterval: Long
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelfHandledCampaign) return false

        if (payload != other.payload) return false
        if (dismissInterval != other.dismissInterval) return false

        return true
    }

    override fun hashCode(): Int {
        var result = payload.hashCode()
        // Mixes both fields so any two instances that equals accepts hash alike.
        result = 31 * result + dismissInterval.hashCode()
        return result
    }

    override fun toString(): String {
        return "SelfHandledCampaign(payload=$payload, dismissInterval$dismissInterval)"
    }
}
