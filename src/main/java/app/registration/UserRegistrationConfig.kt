/*
 * Holds one flag saying whether user registration is enabled, with a factory for the disabled
 * case.
 */
package app.registration

/**
 * Wrapper class for user registration configurations
 */
class UserRegistrationConfig(val isRegistrationEnabled: Boolean) {
    override fun toString() = "UserRegistrationConfig(isRegistrationEnabled=$isRegistrationEnabled)"

    companion object {
        fun createDisabled(): UserRegistrationConfig = UserRegistrationConfig(false)
    }
}
