/*
 * Packs the given files into one zip archive at outputFileName, copying each file through a
 * 2048-byte buffer. Each entry is named by the part of its path after the last slash. Two paths
 * that end in the same file name therefore give the same entry name, which ZipOutputStream rejects
 * with a ZipException. An empty array produces an archive with no entries.
 */
package com.syvinor.shake.internal;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public abstract class ZipUtils {
    public static void zipFiles(String[] files, String outputFileName) throws IOException {
        try (ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputFileName)))) {
            byte[] data = new byte[2048];

            for (String file : files) {
                FileInputStream fi = new FileInputStream(file);
                BufferedInputStream origin = new BufferedInputStream(fi, 2048);

                try {
                    ZipEntry entry = new ZipEntry(file.substring(file.lastIndexOf("/") + 1));
                    out.putNextEntry(entry);

                    int count;
                    while ((count = origin.read(data, 0, 2048)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    origin.close();
                }
            }
        }
    }
}
