package extensions

import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** A failure upstream ends the flow with Resource.error(throwable) instead of throwing at the collector. */
fun <T> Flow<Resource<T>>.catchErrors(): Flow<Resource<T>> = catch { emit(Resource.error(it)) }
