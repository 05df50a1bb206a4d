/*
 * Builds the TimelapseRepository from three things taken from the Koin scope: the Android
 * application, the WeightTrackerDao and a Gson instance.
 */
package app.di

import org.koin.android.ext.koin.androidApplication
import com.google.gson.Gson
import fr.quanevia.tools.timelapse.data.TimelapseRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import timelapsedata.TimelapseRepository
import timelapse.dao.WeightTrackerDao

/**
 * Registered under TimelapseRepository, so callers asking for it receive a TimelapseRepositoryImpl.
 */
internal object TimelapseRepositoryDefinition :
    Lambda<TimelapseRepository>(2),
    (KoinScope, ParametersHolder) -> TimelapseRepository {
    /**
     * Gson is resolved from the graph rather than created here, so it must be declared as a
     * definition. The three arguments follow TimelapseRepositoryImpl's constructor order.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): TimelapseRepository =
        TimelapseRepositoryImpl(
            scope.androidApplication(),
            scope.get(WeightTrackerDao::class, null, null),
            scope.get(Gson::class, null, null),
        )
}
