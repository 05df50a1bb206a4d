package reminder.dao;

import fr.quanevia.tools.reminder.data.model.ReminderNotification;

/**
 * The reminders the user set, one row per reminder type.
 */
public interface ReminderNotificationDao {
    ReminderNotification getByKey(int reminderTypeKey);

    /** A reminder of a type already stored replaces it. */
    void insert(ReminderNotification notification);

    void delete(ReminderNotification notification);
}
