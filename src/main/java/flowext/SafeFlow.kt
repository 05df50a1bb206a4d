package flowext

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch

/** This flow with a failure of its source caught, so the collector ends quietly instead of failing. */
fun <T> Flow<T>.toSafeFlow(): Flow<T> = catch { }
