package crypto

/**
 * The direction of a cipher operation.
 */
enum class CryptographyType {
    ENCRYPT,
    DECRYPT
}
