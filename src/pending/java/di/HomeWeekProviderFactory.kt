/*
 * Assembles a HomeWeekProvider from four scope bindings plus the application object returned by
 * scope.getApplication(). Each invoke builds a new provider.
 */
package di

import appcontext.getApplication
import fr.quanevia.common.domain.usecase.PregnancyWeekInfoUseCase
import home.pregnant.HomePregnantRepository
import app.home.HomeWeekProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.session.UserSession
import userdomain.UserRelativeRepository

/**
 * Factory que crea HomeWeekProvider
 *
 * Dependencias:
 * - HomePregnantRepository
 * - UserRelativeRepository
 * - UserSession
 * - PregnancyWeekInfoUseCase
 * - Application (vía AndroidContextHolder)
 */
internal object HomeWeekProviderFactory : (Scope, ParametersHolder) -> HomeWeekProvider {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeWeekProvider {
        // The four repository and use case lookups run in written order. The application is
        // obtained last, through the getApplication extension rather than a typed scope.get call.
        return HomeWeekProvider(
            homePregnantRepository = scope.get<HomePregnantRepository>(),
            userRelativeRepository = scope.get<UserRelativeRepository>(),
            userSession = scope.get<UserSession>(),
            pregnancyWeekInfoUseCase = scope.get<PregnancyWeekInfoUseCase>(),
            application = scope.getApplication()
        )
    }
}
