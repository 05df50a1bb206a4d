/*
 * Reports an "open ms" event, turning each maternity stage entity into a path-like string and
 * adding optional source values.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.common.domain.model.MaternityStageEntity

class OpenMSTracker(stages: List<MaternityStageEntity>?, from: String?, fromTap: String?) : Tracker(
    "open ms",
    buildParams(stages, from, fromTap)
) {
    companion object {
        private fun buildParams(stages: List<MaternityStageEntity>?, from: String?, fromTap: String?): HashMap<String, Any> {
            val params = hashMapOf<String, Any>()
            // A null stages list leaves out the stages key, while an empty list stores an empty
            // list; from and from tap are likewise added only when non-null.
            stages
                ?.map {
                    // Each stage becomes kind/period/value with the period name lowercased, so a
                    // pregnancy entity with period MONTH and value 5 gives pregnancy/month/5; this
                    // when has no else branch, so a new entity subtype needs its own branch here.
                    when (it) {
                        is MaternityStageEntity.MaternityStageChildEntity ->
                            "child/" + it.period.name.lowercase() + "/" + it.value
                        is MaternityStageEntity.MaternityStagePregnancyEntity ->
                            "pregnancy/" + it.period.name.lowercase() + "/" + it.value
                        is MaternityStageEntity.MaternityStageTryingEntity ->
                            "trying/" + it.period.name.lowercase() + "/" + it.value
                    }
                }?.also { params["stages"] = it }
            from?.let { params["from"] = it }
            fromTap?.let { params["from tap"] = it }
            return params
        }
    }

}
