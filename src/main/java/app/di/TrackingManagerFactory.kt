/*
 * Supplies HomeTryingRepository as the app.content ContentListRepositoryImpl, built with a
 * ContentListApiService, a ContentListMapper and Analytics. The club, content page, feed-by-type
 * and search factories also request ContentListMapper, so a change to its definition reaches all
 * of them.
 */
package app.di

import app.content2.ContentListMapper
import app.content.ContentListRepositoryImpl
import app.content.api.ContentListApiService
import app.home.HomeTryingRepository
import fr.quanevia.analytics.Analytics
import kotlin.jvm.internal.Reflection
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object TrackingManagerFactory : (Scope, ParametersHolder) -> HomeTryingRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HomeTryingRepository {
        return ContentListRepositoryImpl(scope.get<ContentListApiService>(Reflection.getOrCreateKotlinClass(ContentListApiService::class.java), null, null), scope.get<ContentListMapper>(Reflection.getOrCreateKotlinClass(ContentListMapper::class.java), null, null), scope.get<Analytics>(Reflection.getOrCreateKotlinClass(Analytics::class.java), null, null))
    }
}
