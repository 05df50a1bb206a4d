/*
 * Decides whether a path is absolute by measuring its root prefix with the platform separator; any
 * nonzero prefix counts.
 */
package fileio

import java.io.File

internal object PathUtils {
    /**
     * Returns the length of the root prefix of [path] (leading separator, UNC share or drive), or 0 if it has none.
     */
    private fun getRootLength(path: String): Int {
        val separatorChar = File.separatorChar

        val firstSeparator = path.indexOf(separatorChar)
        return when {
            firstSeparator == 0 -> {
                // With '/' as separator, "//host/share/x" finds separators at 6 and 12, so the
                // root is "//host/share/" and the length is 13.
                if (path.length > 1 && path[1] == separatorChar) {
                    val nextSeparator = path.indexOf(separatorChar, 2)
                    when {
                        nextSeparator >= 0 -> {
                            val afterNextSeparator = path.indexOf(separatorChar, nextSeparator + 1)
                            if (afterNextSeparator >= 0) {
                                afterNextSeparator + 1
                            } else {
                                path.length
                            }
                        }
                        else -> 1
                    }
                } else 1
            }
            firstSeparator > 0 -> {
                // For "C:/x", a colon sits just before the separator at index 2, so the root
                // length is 3.
                if (path[firstSeparator - 1] == ':') {
                    firstSeparator + 1
                } else 0
            }
            firstSeparator == -1 -> {
                // With no separator, any colon makes the whole path the root, so "C:" gives 2.
                if (path.indexOf(':') == -1) {
                    0
                } else path.length
            }
            else -> 0
        }
    }

    fun isAbsolute(file: File) = getRootLength(file.path) > 0
}
