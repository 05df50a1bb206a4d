/*
 * Builds, when invoked, the tag-prefixed message for a completed storage clear.
 */
package storage

internal object ClearStorageDoneLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} clearEncryptedStorage(): completed"
    }
}
