package extensions

import app.userdata.UserUpdate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance

/** The relatives' updates among what the session's relatives stream emits. */
fun Flow<Any>.relativeUpdates(): Flow<UserUpdate.UpdateUserRelative> = filterIsInstance()
