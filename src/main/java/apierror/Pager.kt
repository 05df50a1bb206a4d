package apierror

import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

/**
 * Loads a list a page at a time (pages from 1), one request at a time: [isLoading] is true from the subscription of a
 * request until its page has arrived; [reset] starts again from the first page.
 */
abstract class Pager<T> {
    protected var page = 1
    protected var loading = false
    protected var disposable: Disposable? = null

    /** Marks the pager busy as soon as a request is subscribed to. */
    protected val onSubscribe = Consumer<Disposable> { loading = true }

    val isLoading: Boolean
        get() = loading

    /** Drops the request still in flight, if any. */
    protected fun cancelPrevious() {
        disposable?.dispose()
        disposable = null
    }

    fun reset() {
        cancelPrevious()
        loading = false
        page = 1
    }

    fun load(action: Consumer<T>, onError: Consumer<Throwable>) = loadNextPage(action, onError)

    abstract fun loadNextPage(action: Consumer<T>, onError: Consumer<Throwable>)
}
