package fr.quanevia.ws.backend.services.follow

import apierror.Pager
import kl.d_2

class FollowersPager(private val uuid: String) : Pager(){

    override fun loadNextPage(action: d_2, onError: d_2) {
        // Dropping any request still in flight stops two replies from both bumping the page.
        cancelPrevious()
        loading = true

        // Pages hold 15 items. The page advances only on success, so after an error the same page
        // is asked for again.
        disposable = FollowersService.fetchFollowers(uuid, 15, page)
                .B(Bl.a_2.c())
                .s(gl.a_2.a())
                .h(onSubscribe)
                .i { _ -> loading = false; page++ }
                .y(action, onError)
    }

}
