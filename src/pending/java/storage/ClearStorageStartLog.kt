/*
 * Builds, when invoked, the tag-prefixed message logged when storage clearing starts.
 */
package storage

internal object ClearStorageStartLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} clearEncryptedStorage(): will clear storage"
    }
}
