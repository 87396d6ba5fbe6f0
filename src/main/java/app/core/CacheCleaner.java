/*
 * clearCache walks the cache directory's entries and deletes each one depth first, contents before
 * their folder, because File.delete fails on a non-empty directory. A null context, directory or
 * listing makes it return without deleting anything.
 */
package app.core;

import android.content.Context;

import java.io.File;

/**
 * Empties the app's cache directory. The directory itself stays; failures to delete single files
 * are ignored.
 */
public class CacheCleaner {

    public static void clearCache(Context context) {
        if (context == null) {
            return;
        }
        File cacheDir = context.getCacheDir();
        if (cacheDir == null) {
            return;
        }
        File[] children = cacheDir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            deleteRecursively(child);
        }
    }

    private static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
