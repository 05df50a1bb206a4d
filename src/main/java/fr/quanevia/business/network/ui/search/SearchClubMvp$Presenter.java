/*
 * Callbacks the model fires with top clubs, first or next search results, or a connection error.
 */
package fr.quanevia.business.network.ui.search;

import fr.quanevia.models.Club;

import java.util.ArrayList;

public interface SearchClubMvp$Presenter {
    void onTop(ArrayList<Club> clubs);

    void onFirstSearch(ArrayList<Club> clubs);

    void onNextSearch(ArrayList<Club> clubs);

    void onInternetConnexionError();
}
