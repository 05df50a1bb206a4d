/*
 * A Koin definition: each call resolves ImpressionDao2 from the given scope and wraps it in a new
 * ValidationImpressionRepositoryImpl.
 */
package app.di

import app.content.repository.ValidationImpressionRepositoryImpl
import dao.ImpressionDao2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import repository.ValidationImpressionRepository

/**
 * Provides the [ValidationImpressionRepository] backed by the validation impression dao;
 * ValidationImpressionUploaderSingleton resolves it.
 */
object ValidationImpressionRepositoryProvider : (Scope, ParametersHolder) -> ValidationImpressionRepository {
    /**
     * The parameters holder is never read.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ValidationImpressionRepository {
        // If the scope has no ImpressionDao2 definition, Koin throws here and no repository is
        // built.
        return ValidationImpressionRepositoryImpl(scope.get<ImpressionDao2>())
    }
}
