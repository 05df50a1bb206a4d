/*
 * Forwards each date-format call to the top-level extension of the same name. The extension is
 * imported under an Ext alias, so the call inside each body names the extension and not the
 * object's own member. @JvmStatic puts each wrapper on the class itself, so Java calls
 * DateUtils.toEventDate(ts) with no INSTANCE. No wrapper adds logic, so its result, its return
 * type and its behaviour for any date or timestamp are the extension's.
 */
package fr.quanevia.extensions.views

import java.util.Date
import fr.quanevia.extensions.views.formatAsBirthDate as formatAsBirthDateExt
import fr.quanevia.extensions.views.formatAsEventShortBullet as formatAsEventShortBulletExt
import fr.quanevia.extensions.views.formatPrettyEventLong as formatPrettyEventLongExt
import fr.quanevia.extensions.views.formatToCreateEventDate as formatToCreateEventDateExt
import fr.quanevia.extensions.views.formatToCreateEventHour as formatToCreateEventHourExt
import fr.quanevia.extensions.views.formatToDate as formatToDateExt
import fr.quanevia.extensions.views.toEventDate as toEventDateExt
import fr.quanevia.extensions.views.toLiveChatAnnouncement as toLiveChatAnnouncementExt
import fr.quanevia.extensions.views.toLiveChatAnnouncementBookmark as toLiveChatAnnouncementBookmarkExt
import fr.quanevia.extensions.views.toMessageTimestamp as toMessageTimestampExt

/**
 * The date helpers of DateUtils.kt in the call form the older screens use, DateUtils.formatToDate(ts), from Kotlin and
 * Java alike. Each one is the extension of the same name.
 */
object DateUtils {
    /**
     * The two Date helpers take a java.util.Date and the rest take a Long timestamp; each value is
     * passed unchanged as the receiver.
     */
    @JvmStatic fun formatPrettyEventLong(date: Date) = date.formatPrettyEventLongExt()
    @JvmStatic fun formatAsEventShortBullet(date: Date) = date.formatAsEventShortBulletExt()
    @JvmStatic fun toLiveChatAnnouncement(ts: Long) = ts.toLiveChatAnnouncementExt()
    @JvmStatic fun toLiveChatAnnouncementBookmark(ts: Long) = ts.toLiveChatAnnouncementBookmarkExt()
    @JvmStatic fun toEventDate(ts: Long) = ts.toEventDateExt()
    @JvmStatic fun toMessageTimestamp(ts: Long) = ts.toMessageTimestampExt()
    @JvmStatic fun formatToDate(ts: Long) = ts.formatToDateExt()
    @JvmStatic fun formatToCreateEventDate(ts: Long) = ts.formatToCreateEventDateExt()
    @JvmStatic fun formatToCreateEventHour(ts: Long) = ts.formatToCreateEventHourExt()
    @JvmStatic fun formatAsBirthDate(ts: Long) = ts.formatAsBirthDateExt()
}
