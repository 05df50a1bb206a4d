package app.di

import org.koin.android.ext.koin.androidApplication
import ralrimex.PrivacyStore
import ralrimex.dao.BabyNameDao
import ralrimex.dao.CustomBabyNameDao
import fr.quanevia.QuaneviaApplication
import fr.quanevia.tools.ralrimex.data.RalriMexRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * Registered under PrivacyStore; the instance produced is a RalriMexRepositoryImpl.
 */
internal object RalriMexRepositoryDefinition :
    Lambda<PrivacyStore>(2),
    (KoinScope, ParametersHolder) -> PrivacyStore {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): PrivacyStore {
        val advert = scope.androidApplication()
        // This cast throws ClassCastException when the held application is not a
        // QuaneviaApplication.
        val workoutType = advert as QuaneviaApplication
        val seconds: BabyNameDao = scope.get(BabyNameDao::class, null, null)
        val protobufData: CustomBabyNameDao = scope.get(CustomBabyNameDao::class, null, null)
        return RalriMexRepositoryImpl(workoutType, seconds, protobufData)
    }
}
