/*
 * Signals a failed file operation; other file and reason are optional.
 */
package fileio

import java.io.File

class FileOperationException(file: File, otherFile: File? = null, reason: String? = null) : FileSystemException2(file, otherFile, reason)
