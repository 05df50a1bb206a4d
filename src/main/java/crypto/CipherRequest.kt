/*
 * Holds the algorithm, cryptography type, key bytes and text for one cipher operation.
 */
package crypto

class CipherRequest(private val algorithm: CipherAlgorithm, private val cryptographyType: CryptographyType, private val key: ByteArray, private val text: String)
