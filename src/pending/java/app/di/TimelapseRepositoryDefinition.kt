package app.di

import appcontext.AndroidContextHolder
import com.google.gson.Gson
import fr.quanevia.tools.timelapse.data.TimelapseRepositoryImpl
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import scope.KoinScope
import app.media.MediaApi
import timelapse.dao.WeightTrackerDao

/**
 * Registered under MediaApi, so callers asking for MediaApi receive a TimelapseRepositoryImpl.
 */
private object TimelapseRepositoryDefinition :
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
            AndroidContextHolder.getApplication(scope),
            scope.get(WeightTrackerDao::class, null, null),
            scope.get(Gson::class, null, null),
        )
}
