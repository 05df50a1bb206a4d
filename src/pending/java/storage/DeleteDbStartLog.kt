/*
 * Builds, when invoked, the tag-prefixed message logged when database deletion starts.
 */
package storage

internal object DeleteDbStartLog : Function0<String> {
    override fun invoke(): String {
        return "${StorageUtils.getTag()} deleteEncryptedDatabase(): deleting encrypted storage"
    }
}
