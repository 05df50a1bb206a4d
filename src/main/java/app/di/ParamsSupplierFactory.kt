/*
 * Internal Koin definition for ReportViewModel, visible only within this module. Arguments are
 * evaluated left to right, so the ReportParams check runs before ReportModelUseCase and
 * FollowDataSource are resolved.
 */
package app.di

import account.FollowDataSource
import app.modelreport.ReportModelUseCase
import org.koin.core.error.DefinitionParameterException as MissingDependencyException
import org.koin.core.scope.Scope as KoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.ext.getFullName
import report.viewmodel.ReportViewModel

internal object ParamsSupplierFactory : Function2<KoinScope, ParametersHolder, ReportViewModel> {
    /**
     * A missing ReportParams throws DefinitionParameterException naming the full type.
     */
    override fun invoke(
        scope: KoinScope,
        params: ParametersHolder,
    ): ReportViewModel = ReportViewModel(
        params.getOrNull(ReportViewModel.ReportParams::class)
            ?: throw MissingDependencyException(
                "No value found for type '${ReportViewModel.ReportParams::class.getFullName()}'",
            ),
        scope.get(ReportModelUseCase::class, null, null),
        scope.get(FollowDataSource::class, null, null),
    )
}
