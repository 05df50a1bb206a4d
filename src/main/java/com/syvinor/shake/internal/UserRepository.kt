package com.syvinor.shake.internal

import com.syvinor.shake.internal.data.api.models.RegisterUserRequest
import com.syvinor.shake.internal.data.api.models.UpdateUserRequest
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The registered app user (written from its callers): one row in the kit's database, registered
 * with the backend by the device token, and a copy kept in memory for callers that cannot suspend.
 */
internal class UserRepository(
    private val database: LocalDatabase,
    private val shakeApi: ShakeApi,
    private val apiKeyProvider: ApiKeyProvider,
    private val shakePrefs: ShakePrefs,
) {
    @Volatile
    private var cachedUser: User? = null

    fun getCachedUser(): User? = cachedUser

    suspend fun loadUser(): User? {
        val user = database.getUser()?.let { toUser(it) }
        cachedUser = user
        return user
    }

    fun getUserFlow(): Flow<User?> = database.observeUser().map { dbUser -> dbUser?.let { toUser(it) } }

    /**
     * Drops the in-memory copy and reads the stored user again; true when a registered user (with
     * the backend's id) is there, as the chat and ticket screens need.
     */
    suspend fun clearUser(): Boolean = try {
        cachedUser = null
        !loadUser()?.userId.isNullOrEmpty()
    } catch (e: Exception) {
        false
    }

    /** Registers the user with the backend under the app's id for it and stores the answer. */
    suspend fun fetchUserByKey(endUserId: String) {
        val metadata = loadUser()?.metadata
        val response = shakeApi.registerUser(RegisterUserRequest(apiKeyProvider.getDeviceToken(), endUserId, metadata))
        save(User(userId = response.id, endUserId = response.endUserId ?: endUserId,
            metadata = response.metadata ?: HashMap(), isSynced = true))
    }

    suspend fun saveUserId(endUserId: String) {
        val user = loadUser() ?: return
        user.endUserId = endUserId
        user.isSynced = false
        save(user)
    }

    suspend fun updateUserData(metadata: Map<String, Any?>) {
        val user = loadUser() ?: return
        user.metadata = metadata.mapValues { it.value?.toString() ?: "" }
        user.isSynced = false
        save(user)
    }

    /** Sends the stored id and metadata when they changed since the last sync (or always on a first sync). */
    suspend fun syncUser(firstSync: Boolean) {
        val user = loadUser() ?: return
        if (user.isSynced && !firstSync) return
        val response = shakeApi.updateUser(apiKeyProvider.getDeviceToken(), UpdateUserRequest(user.endUserId, user.metadata))
        if (response.isSuccessful) {
            user.isSynced = true
            save(user)
        }
    }

    /** Removes the user from the backend and from the device. */
    suspend fun deleteUser() {
        shakeApi.deleteUser(apiKeyProvider.getDeviceToken())
        database.deleteUser()
        cachedUser = null
    }

    private fun save(user: User) {
        database.insertUser(DbUser().apply {
            id = user.id
            userId = user.userId
            endUserId = user.endUserId
            metadata = user.metadata
            isSynced = user.isSynced
        })
        cachedUser = user
    }

    private fun toUser(dbUser: DbUser) = User(dbUser.id, dbUser.userId, dbUser.endUserId ?: "",
        dbUser.metadata ?: HashMap(), dbUser.isSynced)
}
