/*
 * Stores tickets, user rows, chat messages, chat participants and a capped activity history log in
 * one local SQLite database, and builds and migrates its schema. Each successful write to the
 * ticket, user, chat message or participant tables passes the matching dbObservables stream to
 * toggle. The observe methods map that same stream to a trigger and wrap it in a small Flow class
 * that re-reads the table, or one row, through this helper's own getters on every signal. Reads
 * and writes catch and log exceptions and fall back to null, an empty or partial list, or no
 * change, while onUpgrade rethrows. Batch writes run in one transaction closed in a finally block,
 * and each activity history insert is followed by a trim by timestamp count and by total data
 * length.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ShakeLogger.logDebug
import com.syvinor.shake.internal.ShakeLogger.logDebugWithThrowable
import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Looper
import android.util.Log
import com.google.gson.GsonBuilder
import com.syvinor.shake.internal.data.db.models.DbChatMessage
import com.syvinor.shake.internal.data.db.models.DbChatParticipant
import com.syvinor.shake.internal.data.db.models.DbTicket
import com.syvinor.shake.internal.data.db.models.DbUser
import com.syvinor.shake.internal.data.db.models.activityHistory.DbActivityHistoryEvent
import com.syvinor.shake.internal.domain.models.ActivityHistoryEvent
import com.syvinor.shake.internal.utils.DBUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map

/**
 * SQLiteOpenHelper opens the database lazily on the first writableDatabase or readableDatabase
 * access. It calls onCreate when no database file exists and onUpgrade when the stored version is
 * below DATABASE_VERSION, so the schema work below runs inside that first access and not in the
 * constructor. The nullable context is passed through unchanged to SQLiteOpenHelper.
 */
internal class ShakeDatabaseHelper(
    context: Context?,
    private val dbObservables: DbObservables
) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION), LocalDatabase {
  /**
   * serializeNulls keeps null fields in the JSON as explicit nulls instead of leaving them out.
   * This shapes both the user metadata string written through DBUtils.mapToJson and the event JSON
   * stored in the activity history data column.
   */
  private val gson = GsonBuilder().serializeNulls().create()

  companion object {
    // Name of the database file, so every instance built with this name opens the same on-disk
    // data.
    private const val DATABASE_NAME = "shake"
    // SQLiteOpenHelper compares this with the version stored in the file. Raising it means adding
    // a matching migrateToV step to onUpgrade, and also changing the create methods so that fresh
    // installs built by onCreate end up with the same schema as upgraded ones.
    private const val DATABASE_VERSION = 14

    // Several tables share column names such as id, type and timestamp, so each constant is only
    // meaningful together with the table it is used against.
    private const val TABLE_TICKETS = "tickets"
    private const val TABLE_USERS = "users"
    private const val TABLE_BRANDING = "branding"
    private const val TABLE_ACTIVITY_HISTORY_EVENTS = "activity_history"
    private const val TABLE_CHAT_MESSAGES = "chat_messages"
    private const val TABLE_CHAT_PARTICIPANTS = "chat_participants"

    // Integer key of the activity history table and of the older event tables that the migrations
    // create and later drop.
    private const val COLUMN_ID = "id"
    private const val COLUMN_TIMESTAMP = "timestamp"

    // Tickets table
    private const val COLUMN_TICKETID = "id"
    private const val COLUMN_TICKETTYPE = "type"
    private const val COLUMN_TICKETTIME = "time"
    private const val COLUMN_TICKETTITLE = "title"
    private const val COLUMN_TICKETSCREENSHOT = "screenshot"
    // Stored as text, so getTickets sorts tickets by comparing these strings character by
    // character, which gives time order only when every value uses the same fixed-width format.
    private const val COLUMN_LAST_ACTIVITY = "last_activity"
    // Integer flag. getUnsyncedTickets selects the rows where it is 0, and updateTicketSyncedRead
    // writes it from a Boolean.
    private const val COLUMN_SYNCED_READ = "synced_read"

    // Users table
    private const val COLUMN_USERS_ID = "id"
    private const val COLUMN_USERS_SYNCED = "synced"
    private const val COLUMN_USERS_USER_ID = "user_id"
    private const val COLUMN_USERS_END_USER_ID = "end_user_id"
    // Holds the user's metadata map as one JSON string, written by DBUtils.mapToJson and read back
    // by DBUtils.jsonToMap.
    private const val COLUMN_USERS_METADATA = "metadata"

    // Branding table
    private const val COLUMN_BRANDING_ID = "id"
    private const val COLUMN_BRANDING_COLOR = "color"
    private const val COLUMN_BRANDING_SLOGAN = "slogan"

    // Activity history table
    private const val COLUMN_DATA = "data"
    // Same column name as the ticket type column, but used only against the activity history
    // table, where it holds the event type's toString value.
    private const val COLUMN_TYPE = "type"

    // Chat messages table
    private const val COLUMN_CHAT_MESSAGE_ID = "id"
    private const val COLUMN_CHAT_MESSAGE_BODY = "body"
    // Text column used as the sort key for both chat message list queries, in ascending string
    // order.
    private const val COLUMN_CHAT_MESSAGE_TIMESTAMP = "timestamp"
    private const val COLUMN_CHAT_MESSAGE_SENDER_ID = "sender_id"
    private const val COLUMN_CHAT_MESSAGE_TICKET_ID = "ticket_id"
    private const val COLUMN_CHAT_MESSAGE_SYNCED = "synced"
    private const val COLUMN_CHAT_MESSAGE_FAILED = "failed"
    // Added to older databases by migrateToV13 with DEFAULT 1, and set to 1 per ticket by
    // markChatMessagesRead.
    private const val COLUMN_CHAT_MESSAGE_READ = "read"

    // Chat participants table
    private const val COLUMN_CHAT_PARTICIPANTS_ID = "id"
    private const val COLUMN_CHAT_PARTICIPANTS_NAME = "name"
    private const val COLUMN_CHAT_PARTICIPANTS_ROLE = "role"

    // trimActivityHistory keeps the rows whose timestamp is among the newest 1000 timestamps. Rows
    // sharing a timestamp are kept or deleted together, so the table can hold more than 1000 rows
    // when timestamps repeat.
    private const val MAX_EVENTS_COUNT = 1000
    // Equals 4,194,304. It is compared with SUM(LENGTH(data)) over the activity history table, and
    // SQLite's LENGTH counts characters for text values.
    private const val MAX_BYTES = 4L * 1024 * 1024 // ~4 MiB
  }

  /**
   * Runs only for a brand-new database and builds the current schema directly, without the legacy
   * event tables that older migrations created. Exceptions are logged and not rethrown, so the
   * open still completes and the tables created before the failing statement are the ones that
   * remain.
   */
  override fun onCreate(db: SQLiteDatabase) {
    try {
      createTicketsTable(db)
      createUsersTable(db)
      createBrandingTable(db)
      createChatMessagesTable(db)
      createChatParticipantsTable(db)
      // Uses CREATE TABLE IF NOT EXISTS, unlike the other create methods, so the same method can
      // also be called from migrateToV14.
      createActivityHistoryTable(db)
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to create database.", e)
    }
  }

  /**
   * Tickets table.
   */

  override fun observeTicket(ticketId: String): Flow<DbTicket?> {
    // map { true } turns every upstream signal into a bare trigger, and TicketFlow ignores its
    // value. Nothing is queried until the returned flow is collected, and then one getTicket call
    // runs per signal.
    val flow = dbObservables.tickets().map { true }
    // The ticket id is captured here, so each collection of the flow follows that single ticket
    // and emits null when its row is missing.
    return TicketFlow(flow, this, ticketId)
  }

  override fun observeTickets(): Flow<List<DbTicket>> {
    // Same trigger as observeTicket, but each signal re-reads the full ticket list through
    // getTickets.
    val flow = dbObservables.tickets().map { true }
    return TicketsFlow(flow, this)
  }

  /**
   * Returns the single row whose id matches, or null when no row matches or any step throws.
   * Unlike the list getters, it does not call checkNotMainThread. A database read still goes
   * through writableDatabase.
   */
  override fun getTicket(ticketId: String) =
      try {
        var ticket: DbTicket? = null

        // The filter is on the primary key, so at most one row comes back and a single moveToNext
        // is enough. The use block closes the cursor even when reading a column throws.
        writableDatabase
            .query(
                TABLE_TICKETS,
                null,
                "$COLUMN_TICKETID = ?",
                arrayOf(ticketId),
                null,
                null,
                null)
            .use { cursor ->
              if (cursor != null && cursor.moveToNext()) {
                // Columns are looked up by name, so their order in the CREATE TABLE statement does
                // not matter. A missing column gives index -1, the getter then throws, and the
                // catch turns that into a null result.
                val ticketIdIndex = cursor.getColumnIndex(COLUMN_TICKETID)
                val ticketIdValue = cursor.getString(ticketIdIndex)

                val screenshotIndex = cursor.getColumnIndex(COLUMN_TICKETSCREENSHOT)
                val screenshotValue = cursor.getString(screenshotIndex)

                val timeIndex = cursor.getColumnIndex(COLUMN_TICKETTIME)
                val timeValue = cursor.getString(timeIndex)

                val titleIndex = cursor.getColumnIndex(COLUMN_TICKETTITLE)
                val titleValue = cursor.getString(titleIndex)

                val typeIndex = cursor.getColumnIndex(COLUMN_TICKETTYPE)
                val typeValue = cursor.getString(typeIndex)

                val lastActivityIndex = cursor.getColumnIndex(COLUMN_LAST_ACTIVITY)
                val lastActivityValue = cursor.getString(lastActivityIndex)

                val syncedReadIndex = cursor.getColumnIndex(COLUMN_SYNCED_READ)
                // Read as an int, not a Boolean. A NULL in this column reads as 0.
                val syncedReadValue = cursor.getInt(syncedReadIndex)

                // DbTicket is built empty and filled field by field. Any column added to the table
                // has to be added here, in getTickets and getUnsyncedTickets, and in
                // insertTickets, or it will not round-trip.
                val dbTicket = DbTicket()
                dbTicket.id = ticketIdValue
                dbTicket.screenshot = screenshotValue
                dbTicket.time = timeValue
                dbTicket.title = titleValue
                dbTicket.type = typeValue
                dbTicket.lastActivity = lastActivityValue
                dbTicket.syncedRead = syncedReadValue

                ticket = dbTicket
              }
            }
        // The last expression of the try is its value, so this returns the ticket assigned inside
        // the use block, or null if the cursor had no row.
        ticket
      } catch (e: Exception) {
        logDebugWithThrowable("Failed to get ticket.", e)
        null
      }

  /**
   * Returns every ticket ordered by last_activity descending, so the most recent activity comes
   * first. On an exception it returns the tickets already read, which may be an empty list. It
   * never returns null.
   */
  override fun getTickets(): List<DbTicket> {
    // Only logs when called on the main thread. The query still runs.
    checkNotMainThread()
    val tickets: MutableList<DbTicket> = ArrayList()
    try {
      writableDatabase
          .query(TABLE_TICKETS, null, null, null, null, null, "$COLUMN_LAST_ACTIVITY DESC")
          .use { cursor ->
            while (cursor != null && cursor.moveToNext()) {
              val ticketIdIndex = cursor.getColumnIndex(COLUMN_TICKETID)
              val ticketIdValue = cursor.getString(ticketIdIndex)

              val screenshotIndex = cursor.getColumnIndex(COLUMN_TICKETSCREENSHOT)
              val screenshotValue = cursor.getString(screenshotIndex)

              val timeIndex = cursor.getColumnIndex(COLUMN_TICKETTIME)
              val timeValue = cursor.getString(timeIndex)

              val titleIndex = cursor.getColumnIndex(COLUMN_TICKETTITLE)
              val titleValue = cursor.getString(titleIndex)

              val typeIndex = cursor.getColumnIndex(COLUMN_TICKETTYPE)
              val typeValue = cursor.getString(typeIndex)

              val lastActivityIndex = cursor.getColumnIndex(COLUMN_LAST_ACTIVITY)
              val lastActivityValue = cursor.getString(lastActivityIndex)

              val syncedReadIndex = cursor.getColumnIndex(COLUMN_SYNCED_READ)
              val syncedReadValue = cursor.getInt(syncedReadIndex)

              val dbTicket = DbTicket()
              dbTicket.id = ticketIdValue
              dbTicket.screenshot = screenshotValue
              dbTicket.time = timeValue
              dbTicket.title = titleValue
              dbTicket.type = typeValue
              dbTicket.lastActivity = lastActivityValue
              dbTicket.syncedRead = syncedReadValue

              tickets.add(dbTicket)
            }
          }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get tickets.", e)
    }
    return tickets
  }

  /**
   * Selects tickets with synced_read equal to 0, newest time first. The argument is bound as the
   * string "0", and the column's INTEGER affinity converts it so that it matches the stored
   * integer 0 or false.
   */
  override fun getUnsyncedTickets(): MutableList<DbTicket> {
    checkNotMainThread()
    val tickets: MutableList<DbTicket> = ArrayList()
    try {
      writableDatabase
          .query(
              TABLE_TICKETS,
              null,
              "$COLUMN_SYNCED_READ = ?",
              arrayOf("0"),
              null,
              null,
              "$COLUMN_TICKETTIME DESC")
          .use { cursor ->
            while (cursor != null && cursor.moveToNext()) {
              val ticketIdIndex = cursor.getColumnIndex(COLUMN_TICKETID)
              val ticketIdValue = cursor.getString(ticketIdIndex)

              val screenshotIndex = cursor.getColumnIndex(COLUMN_TICKETSCREENSHOT)
              val screenshotValue = cursor.getString(screenshotIndex)

              val timeIndex = cursor.getColumnIndex(COLUMN_TICKETTIME)
              val timeValue = cursor.getString(timeIndex)

              val titleIndex = cursor.getColumnIndex(COLUMN_TICKETTITLE)
              val titleValue = cursor.getString(titleIndex)

              val typeIndex = cursor.getColumnIndex(COLUMN_TICKETTYPE)
              val typeValue = cursor.getString(typeIndex)

              val lastActivityIndex = cursor.getColumnIndex(COLUMN_LAST_ACTIVITY)
              val lastActivityValue = cursor.getString(lastActivityIndex)

              val syncedReadIndex = cursor.getColumnIndex(COLUMN_SYNCED_READ)
              val syncedReadValue = cursor.getInt(syncedReadIndex)

              val dbTicket = DbTicket()
              dbTicket.id = ticketIdValue
              dbTicket.screenshot = screenshotValue
              dbTicket.time = timeValue
              dbTicket.title = titleValue
              dbTicket.type = typeValue
              dbTicket.lastActivity = lastActivityValue
              dbTicket.syncedRead = syncedReadValue

              tickets.add(dbTicket)
            }
          }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get unsynced tickets.", e)
    }
    return tickets
  }

  /**
   * Writes all tickets in one transaction, replacing any existing row with the same id, so a batch
   * is stored whole or not at all. An empty list returns before the main-thread check and before
   * the database is opened, so observers get no signal in that case.
   */
  override fun insertTickets(tickets: List<DbTicket>) {
    if (tickets.isEmpty()) {
      return
    }

    checkNotMainThread()

    // Kept nullable and outside the try, so the finally block can tell whether writableDatabase
    // was reached before it tries to end a transaction.
    var db: SQLiteDatabase? = null
    try {
      db = writableDatabase
      db.beginTransaction()

      for (dbTicket in tickets) {
        // A fresh ContentValues for each ticket, so no value from the previous row can carry over.
        val values = ContentValues()
        values.put(COLUMN_TICKETID, dbTicket.id)
        values.put(COLUMN_TICKETSCREENSHOT, dbTicket.screenshot)
        values.put(COLUMN_TICKETTIME, dbTicket.time)
        values.put(COLUMN_TICKETTITLE, dbTicket.title)
        values.put(COLUMN_TICKETTYPE, dbTicket.type)
        values.put(COLUMN_LAST_ACTIVITY, dbTicket.lastActivity)
        values.put(COLUMN_SYNCED_READ, dbTicket.syncedRead)

        db.insertWithOnConflict(
            TABLE_TICKETS,
            null,
            values,
            // If row with an existing ID is being inserted, the OR REPLACE resolution algorithm
            // is used. OR REPLACE resolution means that the insert proceeds. But if the new
            // row would cause a uniqueness constraint to be violated, the
            // pre-existing rows that are causing the constraint violation are removed prior to
            // inserting or updating the current row.
            SQLiteDatabase.CONFLICT_REPLACE)
      }
      // Marks the transaction for commit. toggle runs next, still inside the try, before the
      // finally block ends the transaction. If any insert throws, both calls are skipped and the
      // batch is rolled back.
      db.setTransactionSuccessful()
      toggle(dbObservables.tickets())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert tickets.", e)
    } finally {
      // Runs on success and on failure. endTransaction commits only when setTransactionSuccessful
      // was reached.
      endTransactionSafely(db)
    }
  }

  /**
   * Deletes every ticket row without a where clause, then signals ticket observers. It has no
   * main-thread check.
   */
  override fun clearTickets() {
    try {
      writableDatabase.delete(TABLE_TICKETS, null, null)
      toggle(dbObservables.tickets())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to clear tickets.", e)
    }
  }

  /**
   * Changes only the last_activity of the matching ticket. An unknown id updates zero rows and
   * raises no error, but observers are still signalled and re-read the list.
   */
  override fun updateTicketLastActivity(ticketId: String, lastActivity: String) {
    checkNotMainThread()
    try {
      val values =
          ContentValues().apply {
            put(COLUMN_LAST_ACTIVITY, lastActivity)
          }
      val whereClause = "$COLUMN_TICKETID = ?"
      val whereArgs = arrayOf(ticketId)
      writableDatabase.update(TABLE_TICKETS, values, whereClause, whereArgs)
      toggle(dbObservables.tickets())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to update ticket last activity.", e)
    }
  }

  /**
   * ContentValues stores the Boolean, and Android binds it as 1 or 0, which is what
   * getUnsyncedTickets compares with "0". Observers are signalled even when no row matched.
   */
  override fun updateTicketSyncedRead(ticketId: String, syncedRead: Boolean) {
    checkNotMainThread()
    try {
      val values = ContentValues()
      values.put(COLUMN_SYNCED_READ, syncedRead)
      val whereClause = "$COLUMN_TICKETID = ?"
      val whereArgs = arrayOf(ticketId)
      writableDatabase.update(TABLE_TICKETS, values, whereClause, whereArgs)
      toggle(dbObservables.tickets())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to update ticket read synced.", e)
    }
  }

  /**
   * Users table.
   */

  override fun getUser() =
      try {
        // Reads only the first row of the users table, with no ORDER BY. A user inserted with a
        // different id adds a second row and does not replace the first.
        var user: DbUser? = null

        writableDatabase.query(TABLE_USERS, null, null, null, null, null, null).use { cursor ->
          if (cursor != null && cursor.moveToNext()) {
            val idIndex = cursor.getColumnIndex(COLUMN_USERS_ID)
            // The integer primary key is read back, so a later insertUser with the same id
            // replaces this row.
            val idValue = cursor.getInt(idIndex)

            val userIdIndex = cursor.getColumnIndex(COLUMN_USERS_USER_ID)
            val userIdValue = cursor.getString(userIdIndex)

            val endUserIdIndex = cursor.getColumnIndex(COLUMN_USERS_END_USER_ID)
            val endUserIdValue = cursor.getString(endUserIdIndex)

            val metadataIndex = cursor.getColumnIndex(COLUMN_USERS_METADATA)
            val metadataValue = cursor.getString(metadataIndex)

            val syncedIndex = cursor.getColumnIndex(COLUMN_USERS_SYNCED)
            val syncedValue = cursor.getInt(syncedIndex)

            // Turns the stored JSON text back into the metadata map, using the gson instance that
            // serialises nulls.
            val dbMetadataValue = DBUtils.jsonToMap(gson, metadataValue)

            val dbUser = DbUser()
            dbUser.id = idValue
            dbUser.userId = userIdValue
            dbUser.endUserId = endUserIdValue
            dbUser.metadata = dbMetadataValue
            // Only the stored value 1 counts as synced. 0, NULL and any other value read as false.
            dbUser.isSynced = syncedValue == 1

            user = dbUser
          }
        }
        user
      } catch (e: Exception) {
        logDebugWithThrowable("Failed to get user.", e)
        // A failed read gives null, the same result as an empty table, so callers cannot tell the
        // two apart.
        null
      }

  override fun observeUser(): Flow<DbUser?> {
    // Each user signal triggers a fresh getUser call, and that call can emit null.
    val flow = dbObservables.user().map { true }
    return UserFlow(flow, this)
  }

  /**
   * Inserts one user row with REPLACE on the id, then signals user observers. synced is written
   * explicitly as 1 or 0, matching the check in getUser.
   */
  override fun insertUser(user: DbUser) {
    try {
      val values = ContentValues()
      values.put(COLUMN_USERS_ID, user.id)
      values.put(COLUMN_USERS_USER_ID, user.userId)
      values.put(COLUMN_USERS_END_USER_ID, user.endUserId)
      // Metadata is stored as JSON text. DBUtils.mapToJson decides how a null or empty map is
      // written.
      values.put(COLUMN_USERS_METADATA, DBUtils.mapToJson(gson, user.metadata))
      values.put(COLUMN_USERS_SYNCED, if (user.isSynced) 1 else 0)

      writableDatabase.insertWithOnConflict(
          TABLE_USERS,
          null,
          values,
          // If row with an existing ID is being inserted, the OR REPLACE resolution algorithm
          // is used. OR REPLACE resolution means that the insert proceeds. But if the new
          // row would cause a uniqueness constraint to be violated, the
          // pre-existing rows that are causing the constraint violation are removed prior to
          // inserting or updating the current row.
          SQLiteDatabase.CONFLICT_REPLACE)
      toggle(dbObservables.user())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert user.", e)
    }
  }

  /**
   * Removes every user row, so observeUser collectors re-read and receive null.
   */
  override fun deleteUser() {
    try {
      writableDatabase.delete(TABLE_USERS, null, null)
      toggle(dbObservables.user())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to delete user.", e)
    }
  }

  /**
   * Every step compares against oldVersion, so an install several versions behind runs each later
   * step in ascending order (migrateToV13 only from version 12). newVersion is not consulted.
   * Failures are logged and rethrown, so the upgrade is rolled back, the version stays as it was
   * and the next open tries it again.
   */
  override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    try {
      // Each step checks oldVersion on its own. For example, a database at version 9 skips
      // migrateToV2 through migrateToV9 and runs migrateToV10, V11, V12 and V14, but not V13,
      // because V13 requires exactly 12.
      migrateToV2(db, oldVersion)
      migrateToV3(db, oldVersion)
      migrateToV4(db, oldVersion)
      migrateToV5(db, oldVersion)
      migrateToV6(db, oldVersion)
      migrateToV7(db, oldVersion)
      migrateToV8(db, oldVersion)
      migrateToV9(db, oldVersion)
      migrateToV10(db, oldVersion)
      migrateToV11(db, oldVersion)
      migrateToV12(db, oldVersion)
      migrateToV13(db, oldVersion)
      // Drops the seven legacy event tables without IF EXISTS. That works because the earlier
      // steps, or the older schema itself, guarantee that those tables are present at any version
      // below 14.
      migrateToV14(db, oldVersion)
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to upgrade database.", e)
      throw e
    }
  }

  private fun migrateToV2(db: SQLiteDatabase, oldVersion: Int) {
    // Creates the network request table used by versions 2 to 13. migrateToV14 drops it again.
    if (oldVersion < 2) {
      createNetworkRequestsTable(db)
    }
  }

  private fun migrateToV3(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 3) {
      // Adds the view controller history table, later dropped by migrateToV14.
      createViewControllerHistoryEventsTable(db)
    }
  }

  private fun migrateToV4(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 4) {
      // Drops touch_events and creates it again, so all of its existing rows are discarded. The
      // table must already exist in the database being upgraded.
      recreateTouchEventsTable(db)
    }
  }

  private fun migrateToV5(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 5) {
      // Adds the system events table, later dropped by migrateToV14.
      createSystemEventsTable(db)
    }
  }

  private fun migrateToV6(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 6) {
      // Adds the log events table, later dropped by migrateToV14.
      createLogEventsTable(db)
    }
  }

  private fun migrateToV7(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 7) {
      // Adds the notification events table, later dropped by migrateToV14.
      createNotificationEventsTable(db)
    }
  }

  private fun migrateToV8(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 8) {
      // Recreates touch_events a second time with the same layout, which again clears its rows.
      recreateTouchEventsTable(db)
    }
  }

  private fun migrateToV9(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 9) {
      // Adds the console log events table, later dropped by migrateToV14.
      createConsoleLogEventsTable(db)
    }
  }

  private fun migrateToV10(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 10) {
      // Tickets and users first appear at version 10. Both CREATE statements use the current
      // layouts, and migrateToV11 and migrateToV12 then rebuild the tickets table.
      createTicketsTable(db)
      createUsersTable(db)
    }
  }

  private fun migrateToV11(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 11) {
      // Adds the branding table and replaces the tickets table with the five-column layout, which
      // discards any stored tickets.
      createBrandingTable(db)
      recreateTicketsTable(db)
    }
  }

  private fun migrateToV12(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 12) {
      // Replace old tickets table
      db.execSQL("DROP TABLE $TABLE_TICKETS")

      createChatMessagesTable(db)
      createChatParticipantsTable(db)
      // Creates the tickets table again, now with last_activity and synced_read, after the drop
      // above. The chat messages table created here already has the read column, which is why
      // migrateToV13 runs only from exactly version 12.
      createTicketsTable(db)
    }
  }

  /**
   * DEFAULT 1 makes every message stored before version 13 count as read, so upgrading never
   * raises old unread badges. Older installs get the table with this column from migrateToV12.
   */
  private fun migrateToV13(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion == 12) {
      // Without the exact version check, this ALTER would run on installs that received the read
      // column from migrateToV12, and fail with a duplicate column error.
      db.execSQL("ALTER TABLE $TABLE_CHAT_MESSAGES ADD COLUMN $COLUMN_CHAT_MESSAGE_READ INTEGER DEFAULT 1")
    }
  }

  private fun migrateToV14(db: SQLiteDatabase, oldVersion: Int) {
    if (oldVersion < 14) {
      // Remove the old tables
      db.execSQL("DROP TABLE touch_events")
      db.execSQL("DROP TABLE network_requests")
      db.execSQL("DROP TABLE view_controller_history_events")
      db.execSQL("DROP TABLE system_events")
      db.execSQL("DROP TABLE log_events")
      db.execSQL("DROP TABLE console_log_events")
      db.execSQL("DROP TABLE notification_events")

      // The new activity history table replaces all seven dropped event tables. Its CREATE IF NOT
      // EXISTS does nothing if the table is already there.
      createActivityHistoryTable(db)
    }
  }

  /**
   * db is null when writableDatabase threw before it was assigned, and then there is nothing to
   * end. An exception from endTransaction is logged and not passed on, so it cannot replace the
   * outcome of the caller's try block.
   */
  private fun endTransactionSafely(db: SQLiteDatabase?) {
    if (db != null) {
      try {
        db.endTransaction()
      } catch (e: Exception) {
        logDebugWithThrowable("Failed to end transaction.", e)
      }
    }
  }

  /**
   * Five-column ticket layout without last_activity or synced_read. Only migrateToV11 uses it, and
   * migrateToV12 replaces it.
   */
  private fun recreateTicketsTable(db: SQLiteDatabase) {
    db.execSQL("DROP TABLE $TABLE_TICKETS")
    db.execSQL(
        "CREATE TABLE $TABLE_TICKETS ($COLUMN_TICKETID TEXT PRIMARY KEY, $COLUMN_TICKETSCREENSHOT TEXT, $COLUMN_TICKETTIME TEXT, $COLUMN_TICKETTITLE TEXT, $COLUMN_TICKETTYPE TEXT)")
  }

  /**
   * Legacy touch event layout. Only migrateToV4 and migrateToV8 call this, and migrateToV14 drops
   * the table.
   */
  private fun recreateTouchEventsTable(db: SQLiteDatabase) {
    db.execSQL("DROP TABLE touch_events")
    db.execSQL(
        "CREATE TABLE touch_events ($COLUMN_ID INTEGER PRIMARY KEY,class_name TEXT,property TEXT,property_type TEXT,touch_type TEXT,$COLUMN_TIMESTAMP TEXT)")
  }

  /**
   * Chat messages table.
   */
  override fun observeChatMessage(): Flow<List<DbChatMessage>> {
    // Each chat message signal re-reads every message through getChatMessages, whatever the
    // ticket.
    val flow = dbObservables.chatMessages().map { true }
    return ChatMessagesFlow(flow, this)
  }

  /**
   * Uses the same chat message signal as observeChatMessage, but each signal re-reads only the
   * messages whose ticket_id equals the given id.
   */
  override fun observeChatMessageById(ticketId: String): Flow<List<DbChatMessage>> {
    val flow = dbObservables.chatMessages().map { true }
    return ChatMessagesByTicketFlow(flow, this, ticketId)
  }

  /**
   * Public but not an override, because ChatMessagesFlow calls it on the helper. It returns all
   * messages in ascending timestamp string order, and keeps the ones already read if an exception
   * stops the loop.
   */
  fun getChatMessages(): List<DbChatMessage> {
    checkNotMainThread()
    val messages: MutableList<DbChatMessage> = ArrayList()
    try {
      writableDatabase.query(TABLE_CHAT_MESSAGES, null, null, null, null, null, "$COLUMN_CHAT_MESSAGE_TIMESTAMP ASC").use { cursor ->
        while (cursor != null && cursor.moveToNext()) {
          val idIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_ID)
          val bodyIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_BODY)
          val syncedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SYNCED)
          val failedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_FAILED)
          // Every chat messages table has this column, whether it came from onCreate, migrateToV12
          // or the migrateToV13 ALTER.
          val readIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_READ)
          val ticketIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TICKET_ID)
          val timeIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TIMESTAMP)
          val senderIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SENDER_ID)

          val idValue = cursor.getString(idIndex)
          val bodyValue = cursor.getString(bodyIndex)
          val syncedValue = cursor.getInt(syncedIndex)
          val failedValue = cursor.getInt(failedIndex)
          // synced, failed and read are kept as ints here and are not converted to Booleans, so
          // callers compare them with numbers.
          val readValue = cursor.getInt(readIndex)
          val ticketIdValue = cursor.getString(ticketIdIndex)
          val timestampValue = cursor.getString(timeIndex)
          val senderIdValue = cursor.getString(senderIdIndex)

          // The field list here must stay in step with getChatMessage, getChatMessagesByTicketId
          // and the three insert paths.
          val message = DbChatMessage()
          message.id = idValue
          message.body = bodyValue
          message.synced = syncedValue
          message.failed = failedValue
          message.read = readValue
          message.ticketId = ticketIdValue
          message.timestamp = timestampValue
          message.senderId = senderIdValue

          messages.add(message)
        }
      }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get chat messages.", e)
    }
    return messages
  }

  /**
   * Looks up one message by its primary key and returns null if it is absent or the read fails. It
   * has no main-thread check.
   */
  override fun getChatMessage(messageId: String): DbChatMessage? {
    return try {
      var message: DbChatMessage? = null

      writableDatabase.query(TABLE_CHAT_MESSAGES, null, "$COLUMN_CHAT_MESSAGE_ID = ?", arrayOf(messageId), null, null, null).use { cursor ->
        if (cursor != null && cursor.moveToNext()) {
          val idIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_ID)
          val bodyIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_BODY)
          val syncedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SYNCED)
          val failedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_FAILED)
          val readIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_READ)
          val ticketIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TICKET_ID)
          val timeIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TIMESTAMP)
          val senderIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SENDER_ID)

          val idValue = cursor.getString(idIndex)
          val bodyValue = cursor.getString(bodyIndex)
          val syncedValue = cursor.getInt(syncedIndex)
          val failedValue = cursor.getInt(failedIndex)
          val readValue = cursor.getInt(readIndex)
          val ticketIdValue = cursor.getString(ticketIdIndex)
          val timestampValue = cursor.getString(timeIndex)
          val senderIdValue = cursor.getString(senderIdIndex)

          val foundMessage = DbChatMessage()
          foundMessage.id = idValue
          foundMessage.body = bodyValue
          foundMessage.synced = syncedValue
          foundMessage.failed = failedValue
          foundMessage.read = readValue
          foundMessage.ticketId = ticketIdValue
          foundMessage.timestamp = timestampValue
          foundMessage.senderId = senderIdValue

          message = foundMessage
        }
      }
      message
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get chat message.", e)
      null
    }
  }

  /**
   * Filters on ticket_id and sorts by timestamp text ascending. On failure it returns whatever was
   * read before the exception, possibly an empty list.
   */
  override fun getChatMessagesByTicketId(ticketId: String): List<DbChatMessage> {
    checkNotMainThread()
    val messages: MutableList<DbChatMessage> = ArrayList()
    try {
      writableDatabase.query(TABLE_CHAT_MESSAGES, null, "$COLUMN_CHAT_MESSAGE_TICKET_ID = ?", arrayOf(ticketId), null, null, "$COLUMN_CHAT_MESSAGE_TIMESTAMP ASC").use { cursor ->
        while (cursor != null && cursor.moveToNext()) {
          val idIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_ID)
          val bodyIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_BODY)
          val syncedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SYNCED)
          val failedIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_FAILED)
          val readIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_READ)
          val ticketIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TICKET_ID)
          val timeIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_TIMESTAMP)
          val senderIdIndex = cursor.getColumnIndex(COLUMN_CHAT_MESSAGE_SENDER_ID)

          val idValue = cursor.getString(idIndex)
          val bodyValue = cursor.getString(bodyIndex)
          val syncedValue = cursor.getInt(syncedIndex)
          val failedValue = cursor.getInt(failedIndex)
          val readValue = cursor.getInt(readIndex)
          val ticketIdValue = cursor.getString(ticketIdIndex)
          val timestampValue = cursor.getString(timeIndex)
          val senderIdValue = cursor.getString(senderIdIndex)

          val message = DbChatMessage()
          message.id = idValue
          message.body = bodyValue
          message.synced = syncedValue
          message.failed = failedValue
          message.read = readValue
          message.ticketId = ticketIdValue
          message.timestamp = timestampValue
          message.senderId = senderIdValue

          messages.add(message)
        }
      }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get chat messages.", e)
    }
    return messages
  }

  /**
   * Single insert with no transaction. A message whose id already exists replaces the stored row,
   * which overwrites its read and synced flags with the values in chatMessage.
   */
  override fun insertChatMessage(chatMessage: DbChatMessage) {
    try {
      val contentValues = ContentValues()
      contentValues.put(COLUMN_CHAT_MESSAGE_ID, chatMessage.id)
      contentValues.put(COLUMN_CHAT_MESSAGE_BODY, chatMessage.body)
      contentValues.put(COLUMN_CHAT_MESSAGE_SYNCED, chatMessage.synced)
      contentValues.put(COLUMN_CHAT_MESSAGE_FAILED, chatMessage.failed)
      contentValues.put(COLUMN_CHAT_MESSAGE_READ, chatMessage.read)
      contentValues.put(COLUMN_CHAT_MESSAGE_TICKET_ID, chatMessage.ticketId)
      contentValues.put(COLUMN_CHAT_MESSAGE_TIMESTAMP, chatMessage.timestamp)
      contentValues.put(COLUMN_CHAT_MESSAGE_SENDER_ID, chatMessage.senderId)

      writableDatabase.insertWithOnConflict(
          TABLE_CHAT_MESSAGES,
          null,
          contentValues,
          // If row with an existing ID is being inserted, the OR REPLACE resolution algorithm
          // is used. OR REPLACE resolution means that the insert proceeds. But if the new
          // row would cause a uniqueness constraint to be violated, the
          // pre-existing rows that are causing the constraint violation are removed prior to
          // inserting or updating the current row.
          SQLiteDatabase.CONFLICT_REPLACE)
      toggle(dbObservables.chatMessages())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert chat message.", e)
    }
  }

  /**
   * Batch counterpart of insertChatMessage. All rows commit together or none do, and observers get
   * one signal for the whole batch instead of one per message.
   */
  override fun insertChatMessages(chatMessages: List<DbChatMessage>) {
    if (chatMessages.isEmpty()) {
      return
    }

    checkNotMainThread()

    var db: SQLiteDatabase? = null
    try {
      db = writableDatabase
      db.beginTransaction()

      for (message in chatMessages) {
        val contentValues = ContentValues()
        contentValues.put(COLUMN_CHAT_MESSAGE_ID, message.id)
        contentValues.put(COLUMN_CHAT_MESSAGE_BODY, message.body)
        contentValues.put(COLUMN_CHAT_MESSAGE_SYNCED, message.synced)
        contentValues.put(COLUMN_CHAT_MESSAGE_FAILED, message.failed)
        contentValues.put(COLUMN_CHAT_MESSAGE_READ, message.read)
        contentValues.put(COLUMN_CHAT_MESSAGE_TICKET_ID, message.ticketId)
        contentValues.put(COLUMN_CHAT_MESSAGE_TIMESTAMP, message.timestamp)
        contentValues.put(COLUMN_CHAT_MESSAGE_SENDER_ID, message.senderId)

        db.insertWithOnConflict(
            TABLE_CHAT_MESSAGES,
            null,
            contentValues,
            // If row with an existing ID is being inserted, the OR REPLACE resolution algorithm
            // is used. OR REPLACE resolution means that the insert proceeds. But if the new
            // row would cause a uniqueness constraint to be violated, the
            // pre-existing rows that are causing the constraint violation are removed prior to
            // inserting or updating the current row.
            SQLiteDatabase.CONFLICT_REPLACE)
      }
      db.setTransactionSuccessful()
      toggle(dbObservables.chatMessages())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert chat messages.", e)
    } finally {
      endTransactionSafely(db)
    }
  }

  /**
   * Deletes every chat message from all tickets, then signals chat message observers.
   */
  override fun clearChatMessages() {
    try {
      writableDatabase.delete(TABLE_CHAT_MESSAGES, null, null)
      toggle(dbObservables.chatMessages())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to clear chat messages.", e)
    }
  }

  /**
   * Sets read to 1 on every message of the ticket, whoever sent it, so a single update clears the
   * whole conversation's unread state.
   */
  override fun markChatMessagesRead(ticketId: String) {
    checkNotMainThread()
    try {
      val values =
          ContentValues().apply {
            put(COLUMN_CHAT_MESSAGE_READ, 1)
          }
      val whereClause = "$COLUMN_CHAT_MESSAGE_TICKET_ID = ?"
      val whereArgs = arrayOf(ticketId)
      writableDatabase.update(TABLE_CHAT_MESSAGES, values, whereClause, whereArgs)
      toggle(dbObservables.chatMessages())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to update chat message read.", e)
    }
  }

  /**
   * Deletes one message and inserts another inside one transaction, so observers never re-read a
   * state in which only one of the two steps has happened. If messageIdToDelete equals
   * newMessage.id, the result is one row holding the new values.
   */
  override fun replaceChatMessage(messageIdToDelete: String, newMessage: DbChatMessage) {
    checkNotMainThread()

    var db: SQLiteDatabase? = null
    try {
      db = writableDatabase
      db.beginTransaction()

      // Deleting a missing id removes nothing and is not an error, and the insert still goes
      // ahead.
      db.delete(TABLE_CHAT_MESSAGES, "$COLUMN_CHAT_MESSAGE_ID = ?", arrayOf(messageIdToDelete))

      val values = ContentValues()
      values.put(COLUMN_CHAT_MESSAGE_ID, newMessage.id)
      values.put(COLUMN_CHAT_MESSAGE_BODY, newMessage.body)
      values.put(COLUMN_CHAT_MESSAGE_SYNCED, newMessage.synced)
      values.put(COLUMN_CHAT_MESSAGE_FAILED, newMessage.failed)
      values.put(COLUMN_CHAT_MESSAGE_READ, newMessage.read)
      values.put(COLUMN_CHAT_MESSAGE_TICKET_ID, newMessage.ticketId)
      values.put(COLUMN_CHAT_MESSAGE_TIMESTAMP, newMessage.timestamp)
      values.put(COLUMN_CHAT_MESSAGE_SENDER_ID, newMessage.senderId)

      // writableDatabase returns the database object already held in db, so this insert runs
      // inside the transaction begun above.
      writableDatabase.insertWithOnConflict(
          TABLE_CHAT_MESSAGES,
          null,
          values,
          SQLiteDatabase.CONFLICT_REPLACE)

      db.setTransactionSuccessful()
      toggle(dbObservables.chatMessages())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert console log events.", e)
    } finally {
      endTransactionSafely(db)
    }
  }

  /**
   * Chat participants table.
   */
  override fun observeChatParticipants(): Flow<List<DbChatParticipant>> {
    // Each participant signal triggers a full re-read through getChatParticipants.
    val flow = dbObservables.chatParticipants().map { true }
    return ChatParticipantsFlow(flow, this)
  }

  /**
   * Returns every participant in no specified order, because the query has no ORDER BY.
   */
  override fun getChatParticipants(): List<DbChatParticipant> {
    checkNotMainThread()
    val chatParticipants: MutableList<DbChatParticipant> = ArrayList()
    try {
      writableDatabase.query(TABLE_CHAT_PARTICIPANTS, null, null, null, null, null, null).use { cursor ->
        while (cursor != null && cursor.moveToNext()) {
          val idIndex = cursor.getColumnIndex(COLUMN_CHAT_PARTICIPANTS_ID)
          val nameIndex = cursor.getColumnIndex(COLUMN_CHAT_PARTICIPANTS_NAME)
          val roleIndex = cursor.getColumnIndex(COLUMN_CHAT_PARTICIPANTS_ROLE)

          val idValue = cursor.getString(idIndex)
          val nameValue = cursor.getString(nameIndex)
          val roleValue = cursor.getString(roleIndex)

          val participant = DbChatParticipant()
          participant.id = idValue
          participant.name = nameValue
          participant.role = roleValue

          chatParticipants.add(participant)
        }
      }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get chat participants.", e)
    }
    return chatParticipants
  }

  /**
   * Upserts participants by id in one transaction. Participants missing from the list are left in
   * the table, and only clearChatParticipants removes them.
   */
  override fun insertChatParticipants(chatParticipants: List<DbChatParticipant>) {
    if (chatParticipants.isEmpty()) {
      return
    }

    checkNotMainThread()

    var db: SQLiteDatabase? = null
    try {
      db = writableDatabase
      db.beginTransaction()

      for (chatParticipant in chatParticipants) {
        val values = ContentValues()
        values.put(COLUMN_CHAT_PARTICIPANTS_ID, chatParticipant.id)
        values.put(COLUMN_CHAT_PARTICIPANTS_NAME, chatParticipant.name)
        values.put(COLUMN_CHAT_PARTICIPANTS_ROLE, chatParticipant.role)

        db.insertWithOnConflict(
            TABLE_CHAT_PARTICIPANTS,
            null,
            values,
            // If row with an existing ID is being inserted, the OR REPLACE resolution algorithm
            // is used. OR REPLACE resolution means that the insert proceeds. But if the new
            // row would cause a uniqueness constraint to be violated, the
            // pre-existing rows that are causing the constraint violation are removed prior to
            // inserting or updating the current row.
            SQLiteDatabase.CONFLICT_REPLACE)
      }
      db.setTransactionSuccessful()
      toggle(dbObservables.chatParticipants())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert chat participants.", e)
    } finally {
      endTransactionSafely(db)
    }
  }

  /**
   * Removes all participants, then signals participant observers.
   */
  override fun clearChatParticipants() {
    try {
      writableDatabase.delete(TABLE_CHAT_PARTICIPANTS, null, null)
      toggle(dbObservables.chatParticipants())
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to clear chat participants.", e)
    }
  }

  /**
   * Activity history events table.
   */
  override fun insertActivityHistoryEvent(activityHistoryEvent: ActivityHistoryEvent) {
    // Stores one event as JSON with its timestamp and type, then trims the table. No dbObservables
    // stream is toggled, so nothing here notifies observers of the activity history.
    checkNotMainThread()
    try {
      // An event without a timestamp is dropped without logging. The timestamp column is NOT NULL,
      // and trimming keys on it.
      if (activityHistoryEvent.timestamp.isNullOrEmpty()) {
        return
      }
      val values = ContentValues()
      // The whole event object is serialized into the data column. That column's length is what
      // the size cap measures.
      values.put(COLUMN_DATA, gson.toJson(activityHistoryEvent))
      values.put(COLUMN_TIMESTAMP, activityHistoryEvent.timestamp)
      values.put(COLUMN_TYPE, activityHistoryEvent.activityHistoryEventType.toString())

      val db = writableDatabase
      // insert returns -1 on a constraint failure instead of throwing, so a rejected row is not
      // logged here, and the trim still runs.
      db.insert(TABLE_ACTIVITY_HISTORY_EVENTS, null, values)

      // Trimming after every insert keeps the table within the count and size caps between calls,
      // at the cost of extra queries on each insert.
      trimActivityHistory()
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to insert a touch event.", e)
    }
  }

  /**
   * Returns raw rows with no ORDER BY. The data column stays an unparsed JSON string for the
   * caller to decode.
   */
  override fun getActivityHistoryEvents(): MutableList<DbActivityHistoryEvent> {
    checkNotMainThread()
    val touchEvents: MutableList<DbActivityHistoryEvent> = ArrayList()
    try {
      writableDatabase.query(TABLE_ACTIVITY_HISTORY_EVENTS, null, null, null, null, null, null).use { cursor ->
        while (cursor != null && cursor.moveToNext()) {
          val idIndex = cursor.getColumnIndex(COLUMN_ID)
          val dataIndex = cursor.getColumnIndex(COLUMN_DATA)
          val typeIndex = cursor.getColumnIndex(COLUMN_TYPE)
          val timestampIndex = cursor.getColumnIndex(COLUMN_TIMESTAMP)

          val touchEvent = DbActivityHistoryEvent()
          touchEvent.id = cursor.getInt(idIndex)
          touchEvent.data = cursor.getString(dataIndex)
          touchEvent.type = cursor.getString(typeIndex)
          touchEvent.timestamp = cursor.getString(timestampIndex)

          touchEvents.add(touchEvent)
        }
      }
    } catch (e: Exception) {
      logDebugWithThrowable("Failed to get activity history events.", e)
    }
    return touchEvents
  }

  /**
   * Current seven-column tickets layout, used by onCreate, migrateToV10 and migrateToV12.
   */
  @Throws(Exception::class)
  private fun createTicketsTable(db: SQLiteDatabase) {
    db.execSQL(
        "CREATE TABLE $TABLE_TICKETS ($COLUMN_TICKETID TEXT PRIMARY KEY, $COLUMN_TICKETSCREENSHOT TEXT, $COLUMN_TICKETTIME TEXT, $COLUMN_TICKETTITLE TEXT, $COLUMN_TICKETTYPE TEXT, $COLUMN_LAST_ACTIVITY TEXT, $COLUMN_SYNCED_READ INTEGER)")
  }

  /**
   * id INTEGER PRIMARY KEY makes the id the rowid, so insertUser's REPLACE keys on it.
   */
  @Throws(Exception::class)
  private fun createUsersTable(db: SQLiteDatabase) {
    db.execSQL(
        "CREATE TABLE $TABLE_USERS ($COLUMN_USERS_ID INTEGER PRIMARY KEY, $COLUMN_USERS_SYNCED INTEGER, $COLUMN_USERS_USER_ID TEXT, $COLUMN_USERS_END_USER_ID TEXT, $COLUMN_USERS_METADATA TEXT)")
  }

  /**
   * Branding rows are keyed by a text id.
   */
  @Throws(Exception::class)
  private fun createBrandingTable(db: SQLiteDatabase) {
    db.execSQL(
        "CREATE TABLE $TABLE_BRANDING ($COLUMN_BRANDING_ID TEXT PRIMARY KEY, $COLUMN_BRANDING_COLOR TEXT, $COLUMN_BRANDING_SLOGAN TEXT)")
  }

  /**
   * Eight-column layout that already includes read. Databases built through migrateToV12 and
   * through onCreate therefore match.
   */
  @Throws(Exception::class)
  private fun createChatMessagesTable(db: SQLiteDatabase) {
    db.execSQL(
        "CREATE TABLE $TABLE_CHAT_MESSAGES ($COLUMN_CHAT_MESSAGE_ID TEXT PRIMARY KEY, $COLUMN_CHAT_MESSAGE_BODY TEXT, $COLUMN_CHAT_MESSAGE_SYNCED INTEGER, $COLUMN_CHAT_MESSAGE_FAILED INTEGER, $COLUMN_CHAT_MESSAGE_READ INTEGER, $COLUMN_CHAT_MESSAGE_TICKET_ID TEXT, $COLUMN_CHAT_MESSAGE_TIMESTAMP TEXT, $COLUMN_CHAT_MESSAGE_SENDER_ID TEXT)")
  }

  /**
   * Participants are keyed by a text id, which insertChatParticipants replaces on conflict.
   */
  @Throws(Exception::class)
  private fun createChatParticipantsTable(db: SQLiteDatabase) {
    db.execSQL("CREATE TABLE $TABLE_CHAT_PARTICIPANTS ($COLUMN_CHAT_PARTICIPANTS_ID TEXT PRIMARY KEY, $COLUMN_CHAT_PARTICIPANTS_NAME TEXT, $COLUMN_CHAT_PARTICIPANTS_ROLE TEXT)")
  }

  @Throws(Exception::class)
  private fun createViewControllerHistoryEventsTable(db: SQLiteDatabase) {
    // Legacy table created only by migrateToV3 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE view_controller_history_events ($COLUMN_ID INTEGER PRIMARY KEY, view_controller TEXT, method TEXT, $COLUMN_TIMESTAMP TEXT)")
  }

  @Throws(Exception::class)
  private fun createNetworkRequestsTable(db: SQLiteDatabase) {
    // Legacy network request layout, built from three concatenated string pieces. Created by
    // migrateToV2 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE network_requests ($COLUMN_ID INTEGER PRIMARY KEY, method TEXT, status_code TEXT, url TEXT, request_body TEXT, request_headers TEXT," + "response_body TEXT, response_headers TEXT," + "$COLUMN_TIMESTAMP TEXT, duration FLOAT)")
  }

  @Throws(Exception::class)
  private fun createSystemEventsTable(db: SQLiteDatabase) {
    // Legacy table created by migrateToV5 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE system_events ($COLUMN_ID INTEGER PRIMARY KEY, state TEXT, $COLUMN_TIMESTAMP TEXT)")
  }

  @Throws(Exception::class)
  private fun createLogEventsTable(db: SQLiteDatabase) {
    // Legacy table created by migrateToV6 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE log_events ($COLUMN_ID INTEGER PRIMARY KEY, message TEXT, level TEXT, $COLUMN_TIMESTAMP TEXT)")
  }

  @Throws(Exception::class)
  private fun createNotificationEventsTable(db: SQLiteDatabase) {
    // Legacy table created by migrateToV7 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE notification_events ($COLUMN_ID INTEGER PRIMARY KEY, title TEXT, description TEXT, $COLUMN_TIMESTAMP TEXT)")
  }

  @Throws(Exception::class)
  private fun createConsoleLogEventsTable(db: SQLiteDatabase) {
    // Legacy table created by migrateToV9 and dropped by migrateToV14.
    db.execSQL(
        "CREATE TABLE console_log_events ($COLUMN_ID INTEGER PRIMARY KEY, message TEXT, $COLUMN_TIMESTAMP TEXT)")
  }

  @Throws(Exception::class)
  private fun createActivityHistoryTable(db: SQLiteDatabase) {
    // AUTOINCREMENT means ids of deleted rows are not reused, so trimming never hands an old id to
    // a new event. timestamp and type must be non-null, while data may be null.
    db.execSQL("""
            CREATE TABLE IF NOT EXISTS $TABLE_ACTIVITY_HISTORY_EVENTS (
                $COLUMN_ID INTEGER PRIMARY KEY AUTOINCREMENT,
                $COLUMN_TIMESTAMP TEXT NOT NULL,
                $COLUMN_TYPE TEXT NOT NULL,
                $COLUMN_DATA TEXT
            )
        """)
  }

  /**
   * Sums the length of the data column over all rows. SUM skips NULL data, and on an empty table
   * it yields NULL, which getLong reads as 0, so the result is 0 and not an error.
   */
  private fun getActivityHistorySizeBytes(): Long {
    // When the database is open for writing, readableDatabase returns that same object, so this
    // read sees the uncommitted deletes of the trim transaction.
    val db = this.readableDatabase

    val cursor = db.rawQuery(
      """
        SELECT SUM(LENGTH($COLUMN_DATA))
        FROM $TABLE_ACTIVITY_HISTORY_EVENTS
        """,
      null
    )

    var sizeBytes = 0L

    if (cursor.moveToFirst()) {
      sizeBytes = cursor.getLong(0)
    }

    cursor.close()
    return sizeBytes
  }

  /**
   * Trims in two passes, first by timestamp count and then by size. For example, 1001 rows with
   * distinct timestamps lose the oldest row in the first pass. A size of 4,200,000 is over the
   * 4,194,304 cap, so the second pass deletes the oldest timestamp's rows and re-measures until
   * the size fits.
   */
  private fun trimActivityHistory() {
    val db = writableDatabase

    try {
      // The count pass runs outside the transaction below, so it is committed on its own even if
      // the size pass later fails and rolls back.
      db.execSQL(
        """
            DELETE FROM $TABLE_ACTIVITY_HISTORY_EVENTS
            WHERE $COLUMN_TIMESTAMP NOT IN (
                SELECT $COLUMN_TIMESTAMP
                FROM $TABLE_ACTIVITY_HISTORY_EVENTS
                ORDER BY $COLUMN_TIMESTAMP DESC
                LIMIT $MAX_EVENTS_COUNT
            )
        """
      )

      db.beginTransaction()
      try {
        var sizeBytes = getActivityHistorySizeBytes()

        // While the size exceeds the cap, the table has at least one row. Each pass deletes every
        // row that has the oldest timestamp, so the loop ends, at the latest with an empty table
        // and a size of 0.
        while (sizeBytes > MAX_BYTES) {
          db.execSQL(
            """
                DELETE FROM $TABLE_ACTIVITY_HISTORY_EVENTS
                WHERE $COLUMN_TIMESTAMP IN (
                    SELECT $COLUMN_TIMESTAMP
                    FROM $TABLE_ACTIVITY_HISTORY_EVENTS
                    ORDER BY $COLUMN_TIMESTAMP ASC
                    LIMIT 1
                )
            """
          )

          // The size is measured again after each delete, because deleted rows differ in length
          // and it is not known in advance how many must go.
          sizeBytes = getActivityHistorySizeBytes()
        }

        // Commits the size-based deletions together. If anything above throws, endTransaction
        // rolls them back and the outer catch logs it.
        db.setTransactionSuccessful()
      } finally {
        db.endTransaction()
      }
    } catch (e: Exception) {
      // Logged at warning level with the tag DB through android.util.Log, and not through the
      // logDebug helpers used elsewhere. A failed trim does not undo the insert that triggered it.
      Log.w("DB", "Failed to trim activity history", e)
    }
  }

  private fun checkNotMainThread() {
    // Compares the calling thread's Looper with the main one. It only logs and never throws, so a
    // main-thread caller still runs the query.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      logDebug("Calling database on main thread!")
    }
  }

  /**
   * A hand-written Flow. Each collect wraps the caller's collector and collects the upstream
   * trigger flow, so every signal becomes one getTicket call in the collecting coroutine.
   */
  private class TicketFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper,
      private val ticketId: String
  ) : Flow<DbTicket?> {
    override suspend fun collect(collector: FlowCollector<DbTicket?>) {
      val intermediateCollector = TicketFlowCollector(collector, helper, ticketId)
      flow.collect(intermediateCollector)
    }

    /**
     * Adapts Boolean signals into ticket emissions. A null from getTicket is passed on as it is.
     */
    private class TicketFlowCollector(
        private val collector: FlowCollector<DbTicket?>,
        private val helper: ShakeDatabaseHelper,
        private val ticketId: String
    ) : FlowCollector<Boolean> {
      /**
       * The Boolean value is ignored, and every signal causes a re-read even if the row is
       * unchanged, so downstream collectors can receive the same ticket several times in a row.
       */
      override suspend fun emit(value: Boolean) {
        val dbUserValue = helper.getTicket(ticketId)
        collector.emit(dbUserValue)
      }
    }
  }

  /**
   * Turns each ticket signal into one full getTickets read per collection of the flow.
   */
  private class TicketsFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper
  ) : Flow<List<DbTicket>> {
    override suspend fun collect(collector: FlowCollector<List<DbTicket>>) {
      val intermediateCollector = TicketsFlowCollector(collector, helper)
      flow.collect(intermediateCollector)
    }

    private class TicketsFlowCollector(
        private val collector: FlowCollector<List<DbTicket>>,
        private val helper: ShakeDatabaseHelper
    ) : FlowCollector<Boolean> {
      /**
       * Emits a new list on every signal, and the list may be empty when the read fails.
       */
      override suspend fun emit(value: Boolean) {
        val tickets = helper.getTickets()
        collector.emit(tickets)
      }
    }
  }

  /**
   * Turns each user signal into one getUser read, whose result may be null.
   */
  private class UserFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper
  ) : Flow<DbUser?> {
    override suspend fun collect(collector: FlowCollector<DbUser?>) {
      val intermediateCollector = UserFlowCollector(collector, helper)
      flow.collect(intermediateCollector)
    }

    private class UserFlowCollector(
        private val collector: FlowCollector<DbUser?>,
        private val helper: ShakeDatabaseHelper
    ) : FlowCollector<Boolean> {
      /**
       * The read happens in the collecting coroutine, so the caller's dispatcher decides which
       * thread queries the database.
       */
      override suspend fun emit(value: Boolean) {
        val dbUserValue = helper.getUser()
        collector.emit(dbUserValue)
      }
    }
  }

  /**
   * Like ChatMessagesFlow, but the ticket id captured at creation limits every re-read to that
   * ticket's messages.
   */
  private class ChatMessagesByTicketFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper,
      private val ticketId: String
  ) : Flow<List<DbChatMessage>> {
    override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
      val intermediateCollector = ChatMessagesByTicketFlowCollector(collector, helper, ticketId)
      flow.collect(intermediateCollector)
    }

    private class ChatMessagesByTicketFlowCollector(
        private val collector: FlowCollector<List<DbChatMessage>>,
        private val helper: ShakeDatabaseHelper,
        private val ticketId: String
    ) : FlowCollector<Boolean> {
      /**
       * Every chat message signal, including one caused by another ticket's messages, triggers
       * this query and an emission.
       */
      override suspend fun emit(value: Boolean) {
        val messages = helper.getChatMessagesByTicketId(ticketId)
        collector.emit(messages)
      }
    }
  }

  /**
   * Emits the full ordered list of all chat messages on each signal.
   */
  private class ChatMessagesFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper
  ) : Flow<List<DbChatMessage>> {
    override suspend fun collect(collector: FlowCollector<List<DbChatMessage>>) {
      val intermediateCollector = ChatMessagesFlowCollector(collector, helper)
      flow.collect(intermediateCollector)
    }

    private class ChatMessagesFlowCollector(
        private val collector: FlowCollector<List<DbChatMessage>>,
        private val helper: ShakeDatabaseHelper
    ) : FlowCollector<Boolean> {
      /**
       * Calls the public getChatMessages, which has no interface override, directly on the helper.
       */
      override suspend fun emit(value: Boolean) {
        val messages = helper.getChatMessages()
        collector.emit(messages)
      }
    }
  }

  /**
   * Emits the full participant list on each participant signal.
   */
  private class ChatParticipantsFlow(
      private val flow: Flow<Boolean>,
      private val helper: ShakeDatabaseHelper
  ) : Flow<List<DbChatParticipant>> {
    override suspend fun collect(collector: FlowCollector<List<DbChatParticipant>>) {
      val intermediateCollector = ChatParticipantsFlowCollector(collector, helper)
      flow.collect(intermediateCollector)
    }

    private class ChatParticipantsFlowCollector(
        private val collector: FlowCollector<List<DbChatParticipant>>,
        private val helper: ShakeDatabaseHelper
    ) : FlowCollector<Boolean> {
      /**
       * The re-read may return a partial or empty list if the query fails partway, and that list
       * is emitted like any other result.
       */
      override suspend fun emit(value: Boolean) {
        val participants = helper.getChatParticipants()
        collector.emit(participants)
      }
    }
  }
}
