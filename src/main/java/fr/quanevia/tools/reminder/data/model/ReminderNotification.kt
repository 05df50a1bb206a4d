package fr.quanevia.tools.reminder.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.tracking.ReminderInterval

/**
 * A reminder the user set, a row of the `ReminderNotification` table: one per reminder type ([type] is the
 * `ReminderType` key), at [hour]:[minutes], repeated every [repeat] (stored as the interval's key).
 */
@Entity(tableName = "ReminderNotification")
data class ReminderNotification(
    @PrimaryKey @ColumnInfo(name = "reminder_type_key") val type: Int,
    @ColumnInfo(name = "hour") val hour: Int,
    @ColumnInfo(name = "minutes") val minutes: Int,
    @ColumnInfo(name = "repeat_key") val repeatKey: Int
) {
    val reminderTypeKey: Int
        get() = type

    val repeat: ReminderInterval
        get() = ReminderInterval.fromKey(repeatKey)
}
