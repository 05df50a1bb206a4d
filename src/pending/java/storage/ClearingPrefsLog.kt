/*
 * Builds, when invoked, the tag-prefixed message logged before preferences are cleared.
 */
package storage

internal object ClearingPrefsLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} clearEncryptedSharedPreferences(): clearing shared preferences"
    }
}
