/*
 * Builds the parameter map for maternity analytics events from a trying flag, relatives and
 * stages, then hands it with the event name to the Tracker base constructor. The private
 * buildParams derives a status, a child count, an age and a merged stage list and passes them to
 * initParameters. Caller-supplied params are merged last, so their keys win.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils

open class MomTrackers(
    eventName: String,
    uuid: String?,
    isTrying: Boolean?,
    relatives: List<Relative>?,
    stages: List<String>?,
    from: String? = null,
    params: HashMap<String, Any> = hashMapOf()
) : Tracker(
    eventName,
    buildParams(uuid, from, isTrying, relatives, stages, params)
) {
    companion object {

        /**
         * Checks run in order, so a trying user is is_trying even with unborn or child relatives,
         * and one with both unborn and child relatives is pregnant; null relatives count as empty.
         */
        fun getMaternityStatus(isTrying: Boolean?, relatives: List<Relative>?): String =
            when {
                isTrying == true -> "is_trying"
                relatives.orEmpty().any { it.kind == "unborn" } -> "pregnant"
                relatives.orEmpty().any { it.kind == "child" } -> "mom"
                else -> "unknown"
            }

        /**
         * Each key is added only when its argument is non-null, so absent values leave no key
         * rather than a null entry.
         */
        fun initParameters(
            from: String?,
            uuid: String?,
            maternityStatus: String?,
            childrenCount: Int?,
            lastChildAgeInMonths: Int?,
            stages: List<String>?
        ): HashMap<String, Any> =
            hashMapOf<String, Any>().apply {
                from?.let { put("from", from) }
                uuid?.let { put("uuid", uuid) }
                maternityStatus?.let { put("author maternity stage", maternityStatus) }
                childrenCount?.let { put("author children count", childrenCount) }
                lastChildAgeInMonths?.let { put("author last child age in months", lastChildAgeInMonths) }
                stages?.let { put("maternity stages", stages) }
            }

        private fun buildParams(
            uuid: String?,
            from: String?,
            isTrying: Boolean?,
            relatives: List<Relative>?,
            stages: List<String>?,
            params: HashMap<String, Any>
        ): HashMap<String, Any> {
            val maternityStatus = getMaternityStatus(isTrying, relatives)
            // Null relatives give 0 here, and buildParams always passes non-null status, count,
            // age and stages, so those four keys are always present.
            val childrenCount = relatives?.count { it.kind == "child" } ?: 0
            // Age in months of the first child found in the list
            val lastChildAge = relatives?.find { it.kind == "child" }?.birthdate?.let {
                // A missing child or birthdate falls back to 0, so it cannot be told apart from an
                // age of 0 months.
                DateUtils.monthsSince(
                    DateUtils.toDate(
                        it.toLong()
                    )
                )
            } ?: 0
            // Every relative's stages come first, then the explicit stages; duplicates are kept.
            val allStages = mutableListOf<String>().apply {
                relatives?.forEach { it.stagesForAnalytics?.let { addAll(it) } }
                stages?.let { addAll(stages) }
            }
            return initParameters(
                from,
                uuid,
                maternityStatus,
                childrenCount,
                lastChildAge,
                allStages
            ).apply {
                // putAll replaces existing keys, so a caller's "from" entry overrides the derived
                // one.
                if (params.isNotEmpty()) {
                    putAll(params)
                }
            }
        }
    }
}
