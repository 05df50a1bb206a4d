/*
 * Builds, when invoked, the tag-prefixed message for a completed database deletion.
 */
package storage

internal object DeleteDbDoneLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} deleteEncryptedDatabase(): completed"
    }
}
