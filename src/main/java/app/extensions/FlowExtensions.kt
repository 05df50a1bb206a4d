package app.extensions

import crashreporting.CrashReporter
import fr.quanevia.common.model.NoConnectionError
import fr.quanevia.common.model.Resource
import fr.quanevia.ws.backend.exceptions.ApiException
import fr.quanevia.ws.backend.exceptions.CancelledRequestException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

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
