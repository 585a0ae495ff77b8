package com.alronor.itime;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Paths and names of the files the user picks.
 */
public class FileUtilsNew {

    /** A file URI's path, or the path of a copy in the cache of what a content URI holds. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // The copy is named by display name, so two picks with the same name write to the same
        // cache file.
        File copy = new File(context.getCacheDir(), getFileName(context, uri));
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            // read() returns -1 at end of stream; with a non-empty buffer it never returns 0, so >
            // 0 ends the loop only there.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        } catch (IOException e) {
            // Callers get null when the content can't be opened or copied.
            return null;
        }
        return copy.getPath();
    }

    /** The name the user sees: a content URI's display name, or the file URI's last segment. */
    public static String getFileName(Context context, Uri uri) {
        if ("content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                // With no cursor or no row, the name falls back to the last segment of the URI's
                // path.
                if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
            }
        }
        return new File(uri.getPath()).getName();
    }

    /**
     * Null when the file has no directory part.
     */
    public static String getPathWithoutFilename(File file) {
        return file.getParent();
    }
}
