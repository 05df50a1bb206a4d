package di

import app.content.repository.TimelineFilterRepositoryImpl
import contentdomain.MaternityRepository
import app.content2.ContentListMapper
import contentservice.TimelineFilterService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea TimelineFilterRepositoryImpl (MaternityRepository)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TimelineFilterRepositoryImpl)
 *
 * Dependencias:
 * - TimelineFilterService
 * - ContentListMapper
 */
internal object MaternityRepositoryFactory : (Scope, ParametersHolder) -> MaternityRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MaternityRepository {
        // Callers asking for MaternityRepository receive a TimelineFilterRepositoryImpl.
        // TimelineFilterService is resolved before ContentListMapper, following argument order.
        return TimelineFilterRepositoryImpl(
            filterService = scope.get<TimelineFilterService>(),
            mapper = scope.get<ContentListMapper>()
        )
    }
}
