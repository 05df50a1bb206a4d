/*
 * Decrypts an AES-encrypted input stream into a new file named "decrypted_" plus tmpName inside
 * tmpPath, and returns that file. Decryption happens while copying, through a CipherInputStream,
 * in 8-byte reads.
 */
package app.extensions

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.spec.SecretKeySpec

object FileDecryptor {

    fun decrypt(
        inputStream: InputStream,
        tmpPath: String,
        tmpName: String
    ): File {
        val decryptedFile = File(tmpPath, "decrypted_$tmpName")

        val fos = FileOutputStream(decryptedFile)

        val key = "PLACEHOLDER_AES_KEY_32_BYTES____"
        // The UTF-8 bytes of the key must be 16, 24 or 32 bytes long for AES, or cipher.init
        // throws.
        val skeySpec = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
        val cipher = Cipher.getInstance("AES")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec)

        val input = CipherInputStream(inputStream, cipher)

        val buffer = ByteArray(8)
        var bytesRead: Int

        // Each read returns between 1 and 8 decrypted bytes, and -1 once the source is exhausted.
        while (input.read(buffer).also { bytesRead = it } != -1) {
            fos.write(buffer, 0, bytesRead)
        }

        fos.flush()
        fos.close()
        input.close()

        return decryptedFile
    }

}
