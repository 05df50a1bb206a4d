/*
 * Copies every row of the INAPP_V3 and INAPP_STATS tables from the unencrypted database into the
 * encrypted one. Each table step queries the unencrypted adapter, reads each cursor row into a
 * record with the unencrypted mapper, turns it into content values with the encrypted mapper and
 * inserts those through the encrypted adapter. Errors are logged and swallowed per table.
 */
package app.migration

import android.content.Context
import android.database.Cursor
import core.model.SdkInstance
import core.query.QueryParams
import core.storage.DbAdapter
import inapp.storage.inAppV3TableColumns
import inapp.storage.statsTableColumns

internal class DatabaseMigrationHelper constructor(
    context: Context,
    unencryptedSdkInstance: SdkInstance,
    private val encryptedSdkInstance: SdkInstance,
    private val unencryptedDbAdapter: DbAdapter,
    private val encryptedDbAdapter: DbAdapter
) {
    private val tag = "InApp_6.6.0_DatabaseMigrationHelper"
    /**
     * One mapper per SDK instance, so rows are read with the unencrypted instance's mapping and
     * written with the encrypted instance's.
     */
    private val unencryptedMapper = DataMapper(context, unencryptedSdkInstance)
    private val encryptedMapper = DataMapper(context, encryptedSdkInstance)

    /**
     * Campaigns go first, then stats; each step catches its own Throwable, so a failure in the
     * first still lets the second run. Nothing here removes rows already inserted before a
     * failure.
     */
    fun migrate() {
        migrateInAppV3Table2()
        migrateInAppStatsTable2()
    }

    private fun migrateInAppStatsTable2() {
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log(
                message = {
                    "$tag migrateInAppStatsTable() : will migrate data"
                }
            )
            cursor = unencryptedDbAdapter.query(
                tableName = "INAPP_STATS",
                queryParams = QueryParams(statsTableColumns(), null)
            )
            // moveToFirst is false on an empty table, so an empty or null cursor inserts nothing
            // yet still logs completion.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    val record = unencryptedMapper.cursorToStatsRecord(cursor)
                    encryptedDbAdapter.insert(
                        "INAPP_STATS",
                        encryptedMapper.statsRecordToContentValues(
                            record
                        )
                    )
                } while (cursor.moveToNext())
            }
            encryptedSdkInstance.logger.log(
                message = {
                    "$tag migrateInAppStatsTable() : migration completed"
                }
            )
        } catch (e: Throwable) {
            // Any Throwable, even from a single row, ends the copy of this table at that row.
            encryptedSdkInstance.logger.log(
                logLevel = 1,
                throwable = e,
                message = {
                    "$tag migrateInAppStatsTable() : "
                }
            )
        } finally {
            // Closed in finally so the cursor is released on both paths; it stays null if the
            // query itself threw.
            cursor?.close()
        }
    }

    private fun migrateInAppV3Table2() {
        var cursor: Cursor? = null
        try {
            encryptedSdkInstance.logger.log(
                message = {
                    "$tag migrateInAppV3Table() : will migrate data"
                }
            )
            cursor = unencryptedDbAdapter.query(
                tableName = "INAPP_V3",
                queryParams = QueryParams(inAppV3TableColumns(), null)
            )
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    // Same row-by-row copy as the stats table, using the campaign entity
                    // conversions.
                    val record = unencryptedMapper.cursorToCampaignEntity(cursor)
                    encryptedDbAdapter.insert(
                        "INAPP_V3",
                        encryptedMapper.campaignEntityToContentValues(
                            record
                        )
                    )
                } while (cursor.moveToNext())
            }
            encryptedSdkInstance.logger.log(
                message = {
                    "$tag migrateInAppV3Table() : migration completed"
                }
            )
        } catch (e: Throwable) {
            encryptedSdkInstance.logger.log(
                logLevel = 1,
                throwable = e,
                message = {
                    "$tag migrateInAppV3Table() : "
                }
            )
        } finally {
            cursor?.close()
        }
    }
}
