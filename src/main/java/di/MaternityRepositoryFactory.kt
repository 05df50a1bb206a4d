package di

import app.content.repository.TimelineFilterRepositoryImpl
import app.content.domain.MaternityRepository
import app.content2.ContentListMapper
import app.api.MaternityFeedService
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea TimelineFilterRepositoryImpl (MaternityRepository)
 * Equivalente a org.koin.core.module.dsl.factoryOf(::TimelineFilterRepositoryImpl)
 *
 * Dependencias:
 * - MaternityFeedService
 * - ContentListMapper
 */
internal object MaternityRepositoryFactory : (Scope, ParametersHolder) -> MaternityRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): MaternityRepository {
        // Callers asking for MaternityRepository receive a TimelineFilterRepositoryImpl.
        // MaternityFeedService is resolved before ContentListMapper, following argument order.
        return TimelineFilterRepositoryImpl(
            service = scope.get<MaternityFeedService>(),
            contentItemMapper = scope.get<ContentListMapper>()
        )
    }
}
