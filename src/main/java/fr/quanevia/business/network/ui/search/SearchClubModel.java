/*
 * Fetches club lists for the search screen and hands them to its presenter: getTop loads the top
 * clubs, search starts a new query, and getNextSearch reissues the current query. Each result or
 * network error goes to its own presenter callback.
 */
package fr.quanevia.business.network.ui.search;

import fr.quanevia.ws.backend.services.clubs.GetTopClubsRequest;
import fr.quanevia.ws.backend.services.clubs.SearchClubRequest;

public class SearchClubModel implements SearchClubMvp$Model {

    private GetTopClubsRequest getTopClubsRequest = new GetTopClubsRequest();
    private SearchClubRequest searchClubRequest;
    private SearchClubMvp$Presenter listener;

    public SearchClubModel(SearchClubMvp$Presenter listener) {
        this.listener = listener;
    }

    @Override
    public void getTop() {
        // Skips a second top-clubs call while one is still in flight.
        if (getTopClubsRequest.isRequesting) return;
        getTopClubsRequest.call(_clubs -> listener.onTop(_clubs.clubs), _error -> listener.onInternetConnexionError());
    }

    @Override
    public void search(String query) {
        // Cancels the top-clubs load and any earlier search so only the newest query reports back.
        getTopClubsRequest.cancel();
        if (searchClubRequest != null) searchClubRequest.cancel();
        searchClubRequest = new SearchClubRequest(query);
        searchClubRequest.call(_clubs -> listener.onFirstSearch(_clubs.clubs), _error -> listener.onInternetConnexionError());
    }

    @Override
    public void getNextSearch() {
        // Relies on search having created the request first.
        if (searchClubRequest.isRequesting) return;
        searchClubRequest.call(_clubs -> listener.onNextSearch(_clubs.clubs), _error -> listener.onInternetConnexionError());
    }

    @Override
    public void destroy() {
        if (getTopClubsRequest != null) getTopClubsRequest.cancel();
        if (searchClubRequest != null) searchClubRequest.cancel();
    }
}
