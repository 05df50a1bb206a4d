/*
 * Returns the repository's user flow unchanged; params are ignored, so callers may pass null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import kotlinx.coroutines.flow.Flow

internal class GetUserFlowUseCase(
    private val userRepository: UserRepository
) : UseCase<Unit, Flow<User?>>() {

    override fun invoke(params: Unit?) = userRepository.getUserFlow()
}
