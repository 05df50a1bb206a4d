package fr.quanevia.common.model

/**
 * Exactly one of Success, Failure or Progress. Private fields like tag are not readable from
 * outside, but they still count in equals and toString.
 */
sealed class Resource<T> {
    data class Success<T>(val data: T?, private val tag: String? = null) : Resource<T>()

    data class Failure<T>(val throwable: Throwable, private val data: T? = null, private val tag: String? = null) : Resource<T>()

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
    }
}
