package fileio

import java.io.File

/**
 * Signals that a file system problem has occurred.
 */
class FileSystemException(file: File, otherFile: File?, reason: String?) : FileSystemException2(file, otherFile, reason)
