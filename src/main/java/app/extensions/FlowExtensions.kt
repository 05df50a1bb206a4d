package app.extensions

import crashreporting.CrashReporter
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.ws.backend.exceptions.ApiException
import fr.quanevia.ws.backend.exceptions.CancelledRequestException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn

/**
 * Upstream errors become a single failure item, after which the flow completes. Unexpected errors
 * are reported first, and a null from onError falls back to InternalError.
 */
fun <T> Flow<Resource<T>>.mapErrorsToResource(
    onError: ((Throwable) -> Throwable?)? = null
): Flow<Resource<T>> = catch { t ->
    val error = when (t) {
        is CancelledRequestException -> CancellationException()
        is ApiException -> NoConnectionError()
        else -> {
            CrashReporter.recordException(t)
            onError?.invoke(t) ?: InternalError()
        }
    }
    emit(Resource.createFailure(error))
}

/** The repositories' and use cases' form of [mapErrorsToResource]: a failure upstream reaches the collector as one Resource.Failure. */
fun <T> Flow<Resource<T>>.handleErrors(): Flow<Resource<T>> = mapErrorsToResource()

/** [handleErrors] for the flow given as argument. */
@JvmName("handleErrorsOf")
fun <T> handleErrors(flow: Flow<Resource<T>>): Flow<Resource<T>> = flow.mapErrorsToResource()

/** Same as [handleErrors] (the feed use cases' name for it). */
fun <T> Flow<Resource<T>>.withErrorHandling(): Flow<Resource<T>> = mapErrorsToResource()

/** Runs the flow's body on the IO dispatcher; a failure reaches the collector as one Resource.Failure. */
@JvmName("flowOnDispatcherOf")
fun <T> flowOnDispatcher(flow: Flow<Resource<T>>): Flow<Resource<T>> = flow.flowOn(Dispatchers.IO).mapErrorsToResource()
