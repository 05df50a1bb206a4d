/*
 * Reads and writes whole text files line by line. Each write replaces the file's earlier contents
 * and ends every line with the platform line separator.
 */
package com.syvinor.shake.internal

import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.FileReader
import java.io.PrintWriter

class FileUtils2 {
    fun writeLines(data: List<String>, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        // The stream is opened without append, so any existing content is discarded.
        val fos = FileOutputStream(file)
        val writer = PrintWriter(fos)

        for (line in data) {
            writer.println(line)
        }

        writer.close()
        fos.flush()
        fos.close()
    }

    fun writeText(data: String, file: File) {
        if (!file.exists()) {
            file.createNewFile()
        }

        val fos = FileOutputStream(file)
        val writer = PrintWriter(fos)

        // println adds one trailing line separator, so readLines gives back the lines of data as
        // written.
        writer.println(data)

        writer.close()
        fos.flush()
        fos.close()
    }

    fun delete(file: File) {
        if (file.exists()) {
            file.delete()
        }
    }

    fun readLines(file: File): List<String> {
        // A missing file yields an empty list rather than an error, and the returned lines have
        // their terminators stripped.
        if (!file.exists()) {
            return mutableListOf()
        }

        val lines = mutableListOf<String>()

        val fr = FileReader(file)
        val br = BufferedReader(fr)

        var line: String?
        while (true) {
            line = br.readLine()
            if (line == null) {
                break
            } else {
                lines.add(line)
            }
        }

        br.close()

        return lines
    }
}
