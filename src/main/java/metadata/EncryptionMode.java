/*
 * Two-valued setting that separates encrypted from non-encrypted mode.
 */
package metadata;

public enum EncryptionMode {
    ENCRYPTED,
    NON_ENCRYPTED
}
