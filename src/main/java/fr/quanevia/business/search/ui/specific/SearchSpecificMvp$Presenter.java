/*
 * Declares seven void callbacks: for each of users (as ResultUser), clubs and tags, an onMore and
 * a plain variant taking an ArrayList, plus one argument-free connection-error callback.
 */
package fr.quanevia.business.search.ui.specific;

import fr.quanevia.models.Club;
import fr.quanevia.models.ResultUser;
import fr.quanevia.models.Tag;

import java.util.ArrayList;

public interface SearchSpecificMvp$Presenter {
    void onMoreUsers(ArrayList<ResultUser> users);

    void onMoreClubs(ArrayList<Club> clubs);

    void onMoreTags(ArrayList<Tag> tags);

    void onUsers(ArrayList<ResultUser> users);

    void onClubs(ArrayList<Club> clubs);

    void onTags(ArrayList<Tag> tags);

    void onInternetConnexionError();
}
