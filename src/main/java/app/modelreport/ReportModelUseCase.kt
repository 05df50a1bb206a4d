/*
 * Exposes a repository report as a flow emitting one success Resource; errors pass through
 * catchResourceErrors.
 */
package app.modelreport

import app.extensions.catchResourceErrors
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.flow
import reporting.ReportRepository

class ReportModelUseCase(private val repository: ReportRepository) {

    fun reportModel(idModelReported: String, classKey: String, reasonKey: String, details: String?) = flow {
        // Runs each time the flow is collected, not at call time.
        repository.report(idModelReported, classKey, reasonKey, details)
        emit(Resource.success(Unit))
    }.catchResourceErrors()

}
