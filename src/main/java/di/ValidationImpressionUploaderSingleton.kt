/*
 * Builds a ValidationImpressionUploader from the Application, the ValidationImpressionRepository
 * and the RemoteConfigUseCase held in the scope.
 */
package di

import android.app.Application
import repository.ValidationImpressionRepository
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import app.maternity2.ValidationImpressionUploader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory que crea ValidationImpressionUploader
 * Equivalente a org.koin.core.module.dsl.singleOf(::ValidationImpressionUploader)
 */
internal object ValidationImpressionUploaderSingleton : (Scope, ParametersHolder) -> ValidationImpressionUploader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ValidationImpressionUploader {
        // All three are resolved in written order. Application must be registered as a plain
        // binding, and a new uploader is created on every invoke.
        return ValidationImpressionUploader(
            application = scope.get<Application>(),
            impressionRepository = scope.get<ValidationImpressionRepository>(),
            remoteConfigUseCase = scope.get<RemoteConfigUseCase>()
        )
    }
}
