package fr.quanevia.models;

import be.a_2;
import be.c_2;

/**
 * Server config; each field binds to the JSON key named on it.
 */
public class Config {

    @a_2
    @c_2("is_blacklisted")
    public boolean isBlacklisted;

    @a_2
    @c_2("blacklisted_until")
    public long blacklistedUntil;

    @a_2
    @c_2("unread_demands_count")
    public int unreadDemandsCount;

    @a_2
    @c_2("unread_clubs_posts_count")
    public int unreadClubsPostsCount;

    @a_2
    @c_2("unread_notifications_count")
    public int unreadNotificationsCount;

    public Config() {
    }
}
