package app.di

import data.ImpressionHistoryRepositoryImpl
import org.koin.core.scope.Scope
import repository.ImpressionHistoryRepository

/**
 * Provides the [ImpressionHistoryRepository] backed by its dao.
 */
object ImpressionHistoryRepositoryProvider : (Scope, fn.a_2) -> ImpressionHistoryRepository {
    /**
     * This is returned as the interface type, so callers are not tied to the implementation class.
     */
    override fun invoke(scope: Scope, parameters: fn.a_2): ImpressionHistoryRepository {
        return ImpressionHistoryRepositoryImpl(scope.get())
    }
}
