/*
 * Data-side operations the search presenter calls to load and page club results.
 */
package fr.quanevia.business.network.ui.search;

public interface SearchClubMvp$Model {
    void getTop();

    void search(String query);

    void getNextSearch();

    void destroy();
}
