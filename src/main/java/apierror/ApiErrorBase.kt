package apierror

/**
 * An error answer of the backend ({"error": CODE}), as ApiErrorParser returns it: the error words
 * callers test for.
 */
abstract class ApiErrorBase {
    abstract val isFacebookAccountMissing: Boolean
    abstract val isExistingEmail: Boolean
    abstract val isUsernameNotSet: Boolean
    abstract val isInvalidCredentials: Boolean
    abstract val isUserNotFound: Boolean
}
