/*
 * Holds the state for showing one user's profile: the feed mode, the user, whether it is the
 * current user or private, which sections to show, and a list of relatives. Plain getters and
 * setters expose the fields, and two helpers combine the two visibility flags.
 */
package fr.quanevia.models;

import fr.quanevia.dao.DaoUser;
import fr.quanevia.enums.FeedMode;

import java.util.ArrayList;

public class ProfileContext {

    /**
     * mode starts as INTERACTIONS and relatives as an empty list until a setter or a parcel read
     * replaces them.
     */
    public FeedMode mode = FeedMode.INTERACTIONS;
    public DaoUser user;
    public boolean isCurrentUser;
    public boolean isPrivate;
    public boolean showRelative;
    public boolean showInformation;
    public ArrayList<Relative> relatives = new ArrayList<>();

    public ArrayList<Relative> getRelatives() {
        return relatives;
    }

    public void setRelatives(ArrayList<Relative> relatives) {
        this.relatives = relatives;
    }

    public DaoUser getUser() {
        return user;
    }

    public void setUser(DaoUser user) {
        this.user = user;
    }

    public boolean isCurrentUser() {
        return isCurrentUser;
    }

    public void setCurrentUser(boolean currentUser) {
        isCurrentUser = currentUser;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public boolean isShowRelative() {
        return showRelative;
    }

    public void setShowRelative(boolean showRelative) {
        this.showRelative = showRelative;
    }

    public boolean isShowInformation() {
        return showInformation;
    }

    public void setShowInformation(boolean showInformation) {
        this.showInformation = showInformation;
    }

    /**
     * True only when both flags are false. With showInformation false and showRelative true, it
     * returns false.
     */
    public boolean isHideInformationAndRelative(){
        return !isShowInformation() && !isShowRelative();
    }

    /**
     * True only when both showRelative and showInformation are true.
     */
    public boolean isShowBothInformationAndRelative(){
        return isShowRelative() && isShowInformation();
    }
}
