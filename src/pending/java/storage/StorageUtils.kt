/*
 * Derives per-instance storage names, encrypts and decrypts strings with AES-256-GCM using a key
 * from EncryptionKeyProvider, and deletes encrypted storage. The name helpers use a fixed base for
 * the default instance and append the instance id otherwise. The IfEnabled variants and
 * getEncryptedPrefsName branch on the instance's encryption flag. clearEncryptedStorage removes
 * the encrypted preferences file and then the encrypted database, and each step catches and logs
 * its own errors, so a failure in one step does not skip the other.
 */
package storage

import logging.Logger
import metadata.SdkInstance
import model.InstanceMeta
import initconfig.InstanceConfig
import crypto.CipherAlgorithm
import crypto.CryptoManager
import app.registration.EncryptionConfig
import app.registration.SecurityConfig
import android.content.Context
import android.content.SharedPreferences

object StorageUtils {

    private const val TAG = "Core_StorageUtils"

    fun getTag(): String = TAG

    /**
     * The default instance gets the bare name, and an instance with id "abc" gets
     * "MOEInteractions_abc". The three name helpers below follow the same pattern.
     */
    fun getPrefsName(instanceMeta: InstanceMeta): String {
        return if (instanceMeta.isDefaultInstance) {
            "MOEInteractions"
        } else {
            "MOEInteractions_${instanceMeta.instanceId}"
        }
    }

    fun getLegacyPrefsName(instanceMeta: InstanceMeta): String {
        return if (instanceMeta.isDefaultInstance) {
            "pref_moe"
        } else {
            "pref_moe_${instanceMeta.instanceId}"
        }
    }

    fun getEncryptedInteractionsPrefsName(instanceMeta: InstanceMeta): String {
        return if (instanceMeta.isDefaultInstance) {
            "MOEInteractions_Encrypted"
        } else {
            "MOEInteractions_Encrypted_${instanceMeta.instanceId}"
        }
    }

    fun getEncryptedLegacyPrefsName(instanceMeta: InstanceMeta): String {
        return if (instanceMeta.isDefaultInstance) {
            "pref_moe_encrypted"
        } else {
            "pref_moe_encrypted_${instanceMeta.instanceId}"
        }
    }

    /**
     * Returns the encrypted interactions name when encryption is on and the plain name when it is
     * off, for the same instance meta.
     */
    fun getEncryptedPrefsName(sdkInstance: SdkInstance): String {
        return if (sdkInstance.config.securityConfig.encryptionConfig.isEncryptionEnabled) {
            getEncryptedInteractionsPrefsName(sdkInstance.instanceMeta)
        } else {
            getPrefsName(sdkInstance.instanceMeta)
        }
    }

    /**
     * A new EncryptionKeyProvider is created on each call, and its key string is converted to
     * bytes with toByteArray, which uses UTF-8. decrypt needs the same key and algorithm to read
     * this output.
     */
    fun encrypt(context: Context, sdkInstance: SdkInstance, data: String): String {
        return CryptoManager.encrypt(
            algorithm = CipherAlgorithm.AES_256_GCM,
            secretKey = EncryptionKeyProvider().getKey(context, sdkInstance).toByteArray(),
            data = data,
        )
    }

    /**
     * With encryption disabled the input is returned unchanged, so the value is stored as
     * plaintext.
     */
    fun encryptIfEnabled(context: Context, sdkInstance: SdkInstance, data: String): String {
        return if (sdkInstance.config.securityConfig.encryptionConfig.isEncryptionEnabled) {
            encrypt(context, sdkInstance, data)
        } else {
            data
        }
    }

    fun decrypt(context: Context, sdkInstance: SdkInstance, data: String): String {
        return CryptoManager.decrypt(
            algorithm = CipherAlgorithm.AES_256_GCM,
            secretKey = EncryptionKeyProvider().getKey(context, sdkInstance).toByteArray(),
            data = data
        )
    }

    /**
     * The flag must match the one used when the value was written; otherwise this does not return
     * the original string.
     */
    fun decryptIfEnabled(context: Context, sdkInstance: SdkInstance, data: String): String {
        return if (sdkInstance.config.securityConfig.encryptionConfig.isEncryptionEnabled) {
            decrypt(context, sdkInstance, data)
        } else {
            data
        }
    }

    fun clearEncryptedStorage(context: Context, sdkInstance: SdkInstance) {
        try {
            // The done message is logged even when an inner step failed, because both steps catch
            // their own errors.
            sdkInstance.logger.log(message = ClearStorageStartLog)

            context.clearEncryptedSharedPreferences(sdkInstance)
            deleteEncryptedDatabase(context, sdkInstance)

            sdkInstance.logger.log(message = ClearStorageDoneLog)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, ClearStorageFailureLog)
        }
    }

    /**
     * These preferences are shared by all instances, because the name has no instance suffix.
     */
    fun getCommonPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("pref_moe_common", Context.MODE_PRIVATE)
    }

    /**
     * Deletes the encrypted database of the instance, named as if encryption were enabled.
     */
    fun deleteEncryptedDatabase(context: Context, sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.log(message = DeleteDbStartLog)

            // The name comes from getEncryptedInteractionsPrefsName on the instance meta:
            // "MOEInteractions_Encrypted" for the default instance and
            // "MOEInteractions_Encrypted_abc" for id "abc".
            val instanceConfig = InstanceConfig(sdkInstance.instanceMeta.instanceId)
            instanceConfig.securityConfig = SecurityConfig(EncryptionConfig(true))
            val dbName = getEncryptedInteractionsPrefsName(
                SdkInstance(
                    sdkInstance.instanceMeta,
                    instanceConfig,
                    sdkInstance.sdkConfig
                ).instanceMeta
            )
            deleteDatabaseByName(context, dbName)

            sdkInstance.logger.log(message = DeleteDbDoneLog)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, DeleteDbFailureLog)
        }
    }

    /**
     * Deletes the encrypted shared preferences file of the instance.
     */
    private fun Context.clearEncryptedSharedPreferences(sdkInstance: SdkInstance) {
        try {
            sdkInstance.logger.log(message = ClearingPrefsLog)

            // Targets the legacy encrypted file, for example "pref_moe_encrypted" for the default
            // instance.
            val prefsName = getEncryptedLegacyPrefsName(sdkInstance.instanceMeta)
            sdkInstance.logger.log(message = { "$TAG clearEncryptedSharedPreferences(): deleting shared preferences : $prefsName" })

            deleteSharedPreferencesByName(this, prefsName)
        } catch (t: Throwable) {
            sdkInstance.logger.log(1, t, ClearPrefsFailureLog)
        }
    }

    fun deleteDatabaseByName(context: Context, databaseName: String) {
        // The boolean returned by deleteDatabase is dropped, so a missing database is not
        // reported.
        context.deleteDatabase(databaseName)
    }

    fun deleteSharedPreferencesByName(context: Context, name: String) {
        // The result of deleteSharedPreferences is likewise ignored.
        context.deleteSharedPreferences(name)
    }

    fun getSharedPreferencesByName(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }
}
