package app.di

import appcontext.AndroidContextHolder
import media.resources.CymeDorRepository
import cymedor.repository.CymeDorDataSource
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import scope.KoinScope

private object CymeDorRepositoryDefinition :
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
            AndroidContextHolder.getApplication(scope),
        )
}
