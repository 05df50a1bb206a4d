/*
 * Links the club search screen to its model. It creates the model with itself as the listener,
 * forwards init, search and scroll-end events to the model, and passes each result or error to the
 * view. Call destroy when the screen goes away so pending requests are cancelled.
 */
package fr.quanevia.business.network.ui.search;

import fr.quanevia.listeners.EndlessRecyclerScrollListener;
import fr.quanevia.models.Club;

import java.util.ArrayList;

public class SearchClubPresenter implements SearchClubMvp$Presenter, EndlessRecyclerScrollListener.EndsReachedListener {

    private SearchClubMvp$View view;
    private SearchClubMvp$Model model;

    public SearchClubPresenter(SearchClubMvp$View view) {
        this.view = view;
        model = new SearchClubModel(this);
    }

    public void init() {
        model.getTop();
        view.loadingTop(true);
    }

    public void destroy() {
        model.destroy();
    }

    public void search(String query) {
        model.search(query);
        // Hides the top-clubs indicator because starting a search cancels that load.
        view.loadingTop(false);
    }

    @Override
    public void onTop(ArrayList<Club> clubs) {
        view.loadingTop(false);
        view.displayTop(clubs);
    }

    @Override
    public void onFirstSearch(ArrayList<Club> clubs) {
        view.displayFirstSearch(clubs);
    }

    @Override
    public void onNextSearch(ArrayList<Club> clubs) {
        view.displayNextSearch(clubs);
    }

    @Override
    public void onInternetConnexionError() {
        view.displayNoInternetConnexion();
    }

    @Override
    public void onBottomReached() {
        // Shows loading before asking the model for more results of the current search.
        view.loading();
        model.getNextSearch();
    }

    @Override
    public void onTopReached() {}

}
