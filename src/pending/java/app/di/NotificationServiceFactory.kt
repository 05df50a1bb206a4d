/*
 * A Koin definition for ContentProfileRepository that resolves both of its dependencies from the
 * given scope; the parameters holder is not used.
 */
package app.di

import app.content2.ContentListMapper
import app.maternity.ContentProfileRepositoryImpl
import app.api.UserApi
import app.maternity.domain.ContentProfileRepository
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Takes UserApi plus the shared ContentListMapper. Every invoke creates a new
 * ContentProfileRepositoryImpl.
 */
internal object NotificationServiceFactory : (Scope, ParametersHolder) -> ContentProfileRepository {
    override fun invoke(p1: Scope, p2: ParametersHolder): ContentProfileRepository {
        // Both lookups pass a null qualifier and no parameters, so each type needs an unqualified
        // definition in the scope, or Koin throws.
        return ContentProfileRepositoryImpl(p1.get<UserApi>(Reflection.getOrCreateKotlinClass(UserApi::class.java), null, null), p1.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null))
    }
}
