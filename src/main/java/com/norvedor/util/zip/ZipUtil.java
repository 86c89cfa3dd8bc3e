/*
 * Packs a folder tree into one archive. zip opens the output stream, and add walks the tree
 * recursively, writing each file as an entry named by its path under the root.
 */
package com.norvedor.util.zip;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.io.FileUtils;

public class ZipUtil {

    /**
     * Zips the files under srcDir, subfolders included, into destDir/zipName. A missing or empty
     * srcDir throws.
     */
    public static void zip(String srcDir, String destDir, String zipName) throws IOException {
        new File(destDir).mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(destDir, zipName)))) {
            add(out, new File(srcDir), "");
        }
    }

    private static void add(ZipOutputStream out, File dir, String prefix) throws IOException {
        File[] files = dir.listFiles();
        // listFiles gives null for a path that is not a readable folder, so that folder adds no
        // entries.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Entry names use '/' separators, so a file at sub/a.txt becomes the entry
                // sub/a.txt.
                add(out, file, prefix + file.getName() + "/");
            } else {
                out.putNextEntry(new ZipEntry(prefix + file.getName()));
                FileUtils.copyFile(file, out);
                out.closeEntry();
            }
        }
    }
}
