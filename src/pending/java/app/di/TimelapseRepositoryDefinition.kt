package app.di

import org.koin.android.ext.koin.androidApplication
import com.google.gson.Gson
import fr.quanevia.tools.timelapse.data.TimelapseRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope as KoinScope
import app.media.MediaApi
import timelapse.dao.WeightTrackerDao

/**
 * Registered under MediaApi, so callers asking for MediaApi receive a TimelapseRepositoryImpl.
 */
internal object TimelapseRepositoryDefinition :
    Lambda<MediaApi>(2),
    (KoinScope, ParametersHolder) -> MediaApi {
    /**
     * The application comes from AndroidContextHolder, not from scope.get.
     */
    override fun invoke(
        scope: KoinScope,
        parameters: ParametersHolder,
    ): MediaApi =
        TimelapseRepositoryImpl(
            scope.androidApplication(),
            scope.get(WeightTrackerDao::class, null, null),
            scope.get(Gson::class, null, null),
        )
}
