/*
 * Registers CymeDorDataSource as the CymeDorRepository implementation, built solely from the
 * Android application instance.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import repository.CymeDorRepository
import cymedor.repository.CymeDorDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * Holds no state. Each invoke returns a new CymeDorDataSource, and androidApplication() fails if
 * Koin was started without an Android context.
 */
internal object CymeDorRepositoryDefinition :
    Lambda<CymeDorRepository>(2),
    (KoinScope, ParametersHolder) -> CymeDorRepository {
    /**
     * CymeDorDataSource needs only the application context; nothing is looked up with scope.get
     * here.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): CymeDorRepository =
        CymeDorDataSource(
            scope.androidApplication(),
        )
}
