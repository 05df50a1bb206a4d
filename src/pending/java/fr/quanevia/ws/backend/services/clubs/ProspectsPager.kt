package fr.quanevia.ws.backend.services.clubs

import apierror.Pager
import kl.d_2

class ProspectsPager : Pager() {
    override fun loadNextPage(action: d_2, onError: d_2) {
        // Dropping the earlier request keeps a stale reply from advancing the page a second time.
        cancelPrevious()
        loading = true

        // Pages hold 20 items. The page advances only after a batch arrives, so a retry asks for
        // the same page.
        disposable = ClubProspectsService.fetchProspects(20, page)
                .B(Bl.a_2.c())
                .s(gl.a_2.a())
                .h(onSubscribe)
                .i { prospects -> loading = false; page++ }
                .y(action, onError)
    }
}
