/*
 * Wraps an operation's state as exactly one of Success, Failure or Progress, so a when over a
 * Resource is exhaustive. The companion has two sets of factories: the create functions return the
 * concrete case type, while success, loading and error return the Resource<T> supertype.
 */
package fr.quanevia.common.model

sealed class Resource<T> {
    data class Success<T>(val data: T?, private val tag: String? = null) : Resource<T>()

    /**
     * Only throwable is public here. The data and tag passed in are stored but cannot be read from
     * outside the class.
     */
    data class Failure<T>(val throwable: Throwable, private val data: T? = null, private val tag: String? = null) : Resource<T>()

    /**
     * Only progress is public. Callers cannot read max or data, so a percentage cannot be computed
     * from a Progress alone.
     */
    data class Progress<T>(
        private val data: T? = null,
        val progress: Int? = null,
        private val max: Int? = null,
        private val tag: String? = null
    ) : Resource<T>()

    companion object {
        fun <T> createSuccess(data: T?, tag: String? = null) = Success(data, tag)

        fun <T> createFailure(throwable: Throwable, data: T? = null, tag: String? = null) =
                Failure(throwable, data, tag)

        fun <T> createProgress(data: T? = null, progress: Int? = null, max: Int? = null, tag: String? = null) =
                Progress(data, progress, max, tag)

        /** The short forms most callers use: success(data), loading(), error(throwable). */
        fun <T> success(data: T?, tag: String? = null): Resource<T> = Success(data, tag)

        /**
         * Only data is set here. progress, max and tag stay null, unlike with createProgress.
         */
        fun <T> loading(data: T? = null): Resource<T> = Progress(data)

        fun <T> error(throwable: Throwable, data: T? = null, tag: String? = null): Resource<T> = Failure(throwable, data, tag)

        /** A result that is already a Resource is passed on; any other value is a success holding it. */
        @Suppress("UNCHECKED_CAST")
        fun fromResult(result: Any?, tag: String? = null): Resource<Any> =
            result as? Resource<Any> ?: Success(result, tag)
    }
}
