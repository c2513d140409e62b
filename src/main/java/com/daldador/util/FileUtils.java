package com.daldador.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers that return null instead of throwing.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /** The whole file, or null when it can't be read. */
    public static byte[] readBytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** A new empty file at path (an old one is replaced), or null when it can't be made. */
    public static File createFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                // The result of mkdirs is not checked. If the parent cannot be made, createNewFile
                // throws and the method returns null.
                parent.mkdirs();
            }
            if (file.exists() && !file.delete()) {
                return null;
            }
            // False when the file appeared between the delete and this call.
            return file.createNewFile() ? file : null;
        } catch (IOException e) {
            return null;
        }
    }
}
