/*
 * Assembles the RalriMexRepository from the Android application plus the BabyNameDao and
 * CustomBabyNameDao found in the Koin scope.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import app.ralrimex.RalriMexRepository
import ralrimex.dao.BabyNameDao
import ralrimex.dao.CustomBabyNameDao
import fr.quanevia.tools.ralrimex.data.RalriMexRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope

/**
 * Registered under RalriMexRepository; the instance produced is a RalriMexRepositoryImpl.
 */
internal object RalriMexRepositoryDefinition :
    Lambda<RalriMexRepository>(2),
    (KoinScope, ParametersHolder) -> RalriMexRepository {
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): RalriMexRepository {
        // Fails if Koin was started without an Android context.
        val advert = scope.androidApplication()
        // workoutType refers to the same Application object as advert, and it is the one handed to
        // the constructor.
        val workoutType = advert
        val seconds: BabyNameDao = scope.get(BabyNameDao::class, null, null)
        val protobufData: CustomBabyNameDao = scope.get(CustomBabyNameDao::class, null, null)
        // Constructor order is application, BabyNameDao, then CustomBabyNameDao.
        return RalriMexRepositoryImpl(workoutType, seconds, protobufData)
    }
}
