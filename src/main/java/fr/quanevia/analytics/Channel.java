package fr.quanevia.analytics;

import fr.quanevia.common.data.model.response.User;

import java.util.HashMap;

/**
 * This is the contract for one analytics destination. It covers setting the user, sending events
 * and user properties, identifying, logging out, turning the destination on or off, and flushing
 * queued data.
 */
public interface Channel {

    /**
     * Set user data for analytics
     */
    void user(User user);

    /**
     * Track an event in analytics platforms
     */
    void event(String eventName, HashMap<String, Object> propertiesMap);

    /**
     * Sets one string property on the current user.
     */
    void addUserProperty(String property, String value);

    /**
     * Sets a property that holds several values at once.
     */
    void setPersistentUserUserProperties(String property, String[] values);

    /**
     * The isNewUser flag lets an implementation treat a first identification differently from a
     * returning user.
     */
    void identify(User user, String userId, String[] traits, boolean isNewUser);

    void logOut();

    /**
     * Activate the channel
     */
    void activate();

    /**
     * Deactivate the channel
     */
    void deactivate();

    /**
     * Flush the queue
     */
    void flush();
}
