/*
 * Runs user registration, sync, metadata and id updates, and unregistration one at a time. Each
 * call wraps its use case in a lazily started coroutine on the main dispatcher and queues it. A
 * single consumer then starts and awaits the jobs in queue order.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch

internal class UserSyncCoordinator(
    private val registerUserUseCase: RegisterUserUseCase,
    private val updateUserMetadataUseCase: UpdateUserMetadataUseCase,
    private val updateUserIdUseCase: UpdateUserIdUseCase,
    private val syncUserUseCase: UserSyncUseCase,
    private val unregisterUserUseCase: UnregisterUserUseCase,
) {
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Unlimited capacity means trySend never fails for a full buffer, so no call is dropped while
     * earlier jobs run.
     */
    private val channel = Channel<Job>(capacity = Channel.UNLIMITED)

    init {
        // Lazily started jobs are joined one at a time, so user operations run in order
        scope.launch {
            // join starts a lazy job and suspends until it ends. For register followed by
            // updateUserId, the id update begins only after registration finishes.
            channel.consumeEach { job ->
                job.join()
            }
        }
    }

    fun register(params: RegisterUserUseCase.Params) {
        channel.trySend(
            scope.launch(start = CoroutineStart.LAZY) {
                registerUserUseCase.execute(params)
            },
        )
    }

    fun unregister() {
        channel.trySend(
            scope.launch(start = CoroutineStart.LAZY) {
                unregisterUserUseCase.execute()
            },
        )
    }

    fun sync() {
        channel.trySend(
            scope.launch(start = CoroutineStart.LAZY) {
                syncUserUseCase.execute()
            },
        )
    }

    fun updateUserMetadata(params: UpdateUserMetadataUseCase.Params) {
        channel.trySend(
            scope.launch(start = CoroutineStart.LAZY) {
                updateUserMetadataUseCase.execute(params)
            },
        )
    }

    fun updateUserId(params: UpdateUserIdUseCase.Params) {
        channel.trySend(
            scope.launch(start = CoroutineStart.LAZY) {
                updateUserIdUseCase.execute(params)
            },
        )
    }
}
