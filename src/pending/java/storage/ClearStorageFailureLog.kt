/*
 * Builds, when invoked, the tag-prefixed message for failures while clearing storage.
 */
package storage

internal object ClearStorageFailureLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} clearEncryptedStorage(): "
    }
}
