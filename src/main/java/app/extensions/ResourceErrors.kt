package app.extensions

import fr.quanevia.common.model.Resource
import fr.quanevia.ws.backend.exceptions.UnexpectedErrorException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** An error thrown upstream ends the flow with a Resource.Failure instead of an exception. */
fun <T> Flow<Resource<T>>.catchResourceErrors(): Flow<Resource<T>> =
    catch { emit(Resource.error(it)) }

/**
 * As [catchResourceErrors], the error going through [filter] first: the filter passes on the errors
 * the caller tells apart; any other becomes an UnexpectedErrorException.
 */
fun <T> Flow<Resource<T>>.catchMappedResourceErrors(filter: (Throwable) -> Throwable?): Flow<Resource<T>> =
    catch { emit(Resource.error(filter(it) ?: UnexpectedErrorException())) }
