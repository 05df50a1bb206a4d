package core.result

/**
 * Represents the result of an operation
 *
 * Allows exception safe usage of function results.
 *
 * Consumers can check for a successful or a failure (wrapper of exception)
 * result.
 */
sealed class Result {

    /**
     * Represents the result of an operation was success
     *
     * @param value value generated as a result
     */
    class Success internal constructor(private val value: Any?) : Result() {

        /**
         * Returns the wrapped value as is, which may itself be null; callers must cast it since
         * the type is erased to Any?.
         */
        override fun getOrThrow(): Any? {
            return value
        }

        override fun equals(other: Any?): Boolean {
            // Two successes are equal when their values are equal, so a null value equals another
            // null value.
            return this === other || (other is Success && value == other.value)
        }

        override fun hashCode(): Int {
            // A null value hashes to 0, consistent with equals treating two null values as equal.
            return value?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "[Success: $value]"
        }
    }

    /**
     * Represents the result of an operation that failed
     *
     * @param exception [Exception] that caused the failure
     */
    class Failure internal constructor(private val exception: Exception) : Result() {

        /**
         * Never returns normally; the stored exception is rethrown unchanged to the caller.
         */
        override fun getOrThrow(): Nothing {
            throw exception
        }

        override fun equals(other: Any?): Boolean {
            // Equality depends on the exception's own equals, which by default is identity.
            return this === other || (other is Failure && exception == other.exception)
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "[Failure: $exception]"
        }
    }

    /**
     * Returns the value if this instance represents success or throws
     * the exception if this instance represents failure.
     *
     * @throws [Exception]
     */
    abstract fun getOrThrow(): Any?

    companion object {

        /**
         * Returns a Result.Failure instance
         *
         * @param exception [Exception] that caused the failure
         * @return Failure instance which encapsulated the passed [exception]
         * as the cause of failure
         */
        fun failure(exception: Exception): Failure {
            // Failure's constructor is internal, so callers outside the module build failures only
            // through this factory.
            return Failure(exception)
        }
    }
}
