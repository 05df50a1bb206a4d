/*
 * Loads an encrypted-storage handler by reflection once, when the object is first accessed, and
 * hands out encrypted SharedPreferences through it. If the implementation class is missing or
 * cannot be created, handler stays null. In that case isAvailable returns false and
 * getSharedPreferences returns null.
 */
package core.storage

import android.content.Context
import android.content.SharedPreferences
import com.moengage.core.internal.storage.encrypted.EncryptedStorageHandler
import logging.CoreLogger
import metadata.InstanceMeta

object EncryptedStorageManager {

    private var handler: EncryptedStorageHandler? = null

    init {
        initHandler()
    }

    fun getSharedPreferences(context: Context, instanceMeta: InstanceMeta): SharedPreferences? {
        return handler?.getEncryptedSharedPreference(context, instanceMeta)
    }

    fun isAvailable(): Boolean {
        return handler != null
    }

    private fun initHandler() {
        // Any Throwable is caught, including ClassNotFoundException and a failed cast, so a
        // missing module is logged and never thrown.
        try {
            val encryptedStorageHandler = Class.forName(
                "com.moengage.core.storage.encrypted" +
                    ".internal.EncryptedStorageHandlerImpl"
            )
                .newInstance()

            this.handler = encryptedStorageHandler as EncryptedStorageHandler
        } catch (t: Throwable) {
            CoreLogger.print(3) { "Core_EncryptedStorageManager loadHandler() : Encrypted Storage module not found." }
        }
    }
}
