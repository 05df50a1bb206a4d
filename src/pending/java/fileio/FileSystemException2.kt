package fileio

import java.io.File
import java.io.IOException

/**
 * Base exception class for all file operations.
 *
 * @property file The file which is the reason of this exception.
 * @property otherFile The second file participated in operation which is the reason of this exception, or `null` if there was only one file involved in the operation, or if it is not specified.
 * @property reason Specifies the reason for the exception, if available.
 */
open class FileSystemException2(
    private val file: File,
    private val otherFile: File?,
    private val reason: String?
) : IOException(FileExceptionMessages.getMessage(file, otherFile, reason))
