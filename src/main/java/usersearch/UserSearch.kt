package usersearch

import crashreporting.CrashReporter
import fr.quanevia.models.ResultUsers
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import fr.quanevia.ws.backend.services.profile.ApiUser
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The users a member can write to, a page at a time: her contacts (the prospects of the backend)
 * until she types, then the members whose name matches the search ([ApiUser.searchRx]). Pages go
 * to the [listener]; a new load drops the one pending.
 */
class UserSearch(private val listener: ListPresenter) {

    private var page = 1
    private var query: String? = null
    private var disposable: Disposable? = null

    fun load() {
        query = null
        page = 1
        fetch(ApiClubs.getProspectsAsUsersRx(PAGE_SIZE, page), more = false)
    }

    fun loadMore() {
        page++
        fetch(ApiClubs.getProspectsAsUsersRx(PAGE_SIZE, page), more = true)
    }

    /** A blank [text] goes back to the contacts. */
    fun search(text: String) {
        if (text.isBlank()) {
            load()
            return
        }
        query = text
        page = 1
        fetch(ApiUser.searchRx(text, PAGE_SIZE, page), more = false)
    }

    fun searchMore() {
        val text = query ?: return loadMore()
        page++
        fetch(ApiUser.searchRx(text, PAGE_SIZE, page), more = true)
    }

    fun stop() {
        disposable?.dispose()
    }

    private fun fetch(request: Observable<ResultUsers>, more: Boolean) {
        disposable?.dispose()
        disposable = request
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ result ->
                if (more) listener.onMoreUsersLoaded(result.users) else listener.onUsersLoaded(result.users)
            }, { error ->
                if (more) page--
                CrashReporter.recordException(error)
            })
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
