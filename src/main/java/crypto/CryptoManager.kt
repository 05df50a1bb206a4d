package crypto

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Encrypts and decrypts strings for the encrypted storage (StorageUtils). The output of encrypt is
 * Base64 of a fresh 12-byte IV followed by the cipher text and its tag; decrypt reads that back
 * with the same algorithm and key.
 */
object CryptoManager {

    private const val IV_LENGTH = 12
    private const val TAG_LENGTH_BITS = 128

    fun encrypt(algorithm: CipherAlgorithm, secretKey: ByteArray, data: String): String {
        val iv = ByteArray(IV_LENGTH).also { SecureRandom().nextBytes(it) }
        val cipher = cipher(algorithm, CryptographyType.ENCRYPT, secretKey, iv)
        val encrypted = cipher.doFinal(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }

    fun decrypt(algorithm: CipherAlgorithm, secretKey: ByteArray, data: String): String {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val iv = bytes.copyOfRange(0, IV_LENGTH)
        val cipher = cipher(algorithm, CryptographyType.DECRYPT, secretKey, iv)
        return String(cipher.doFinal(bytes, IV_LENGTH, bytes.size - IV_LENGTH), Charsets.UTF_8)
    }

    private fun cipher(algorithm: CipherAlgorithm, type: CryptographyType, secretKey: ByteArray, iv: ByteArray): Cipher {
        val mode = if (type == CryptographyType.ENCRYPT) Cipher.ENCRYPT_MODE else Cipher.DECRYPT_MODE
        return Cipher.getInstance(algorithm.transformation).apply {
            init(mode, SecretKeySpec(secretKey, algorithm.keyAlgorithm), GCMParameterSpec(TAG_LENGTH_BITS, iv))
        }
    }
}
