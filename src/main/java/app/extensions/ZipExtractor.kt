package app.extensions

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

object ZipExtractor {
    /**
     * Extract the first entry of the zip stream into tmpPath, named "uncompress" + tmpName
     */
    @Throws(IOException::class)
    fun unzipToFile(fis: InputStream, tmpPath: String, tmpName: String): File {
        val zis = ZipInputStream(fis)
        // The output name is derived from tmpName, so an existing file with that name is
        // overwritten.
        val newFile = File(tmpPath, "uncompress".plus(tmpName))
        // Fails when the archive has no entry
        val entry: ZipEntry = zis.nextEntry
        val fos = FileOutputStream(newFile)
        val buffer = ByteArray(1024)
        var len: Int
        // read returns -1 at the end of the current entry, so only the first entry is written.
        while (zis.read(buffer).also { len = it } > 0) {
            fos.write(buffer, 0, len)
        }
        fos.close()
        zis.closeEntry()
        zis.close()
        // The caller's stream is also closed here, so it must not be reused afterwards.
        fis.close()
        return newFile
    }
}
