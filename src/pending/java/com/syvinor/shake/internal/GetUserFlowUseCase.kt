package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User
import sm.f_2

internal class GetUserFlowUseCase(
    private val userRepository: UserRepository
) : UseCase<Unit, f_2<User?>>() {

    /**
     * Exposes the repository's user stream unchanged; the Unit parameter is ignored.
     */
    override fun getUserFlow(param: Unit) = userRepository.getUserFlow()
}
