package di

import org.koin.android.ext.koin.androidApplication
import app.content.domain.ImpressionRepository
import app.maternity2.ImpressionUploader
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Singleton que crea ImpressionUploader
 *
 * Dependencias:
 * - Application (vía AndroidContextHolder)
 * - ImpressionRepository
 */
internal object ImpressionUploaderSingleton : (Scope, ParametersHolder) -> ImpressionUploader {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ImpressionUploader {
        // The Application comes from getApplication() (androidApplication) rather than scope.get<Application>(), and
        // the repository is resolved only after it. Both are passed by name.
        val application = scope.androidApplication()
        val impressionRepository = scope.get<ImpressionRepository>()

        return ImpressionUploader(
            application = application,
            impressionRepository = impressionRepository
        )
    }
}
