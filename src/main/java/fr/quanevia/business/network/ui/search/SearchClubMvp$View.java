/*
 * Screen operations the presenter drives: loading indicators, top clubs, first and further search
 * results, and a no-connection notice.
 */
package fr.quanevia.business.network.ui.search;

import fr.quanevia.models.Club;

import java.util.ArrayList;

public interface SearchClubMvp$View {
    void loadingTop(boolean showIndicator);

    void displayTop(ArrayList<Club> clubs);

    void loading();

    void displayFirstSearch(ArrayList<Club> clubs);

    void displayNextSearch(ArrayList<Club> clubs);

    void displayNoInternetConnexion();
}
