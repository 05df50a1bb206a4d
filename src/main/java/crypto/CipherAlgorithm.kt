package crypto

/**
 * The ciphers CryptoManager knows. StorageUtils encrypts with AES_256_GCM.
 */
enum class CipherAlgorithm(val transformation: String, val keyAlgorithm: String) {
    AES_256_GCM("AES/GCM/NoPadding", "AES")
}
