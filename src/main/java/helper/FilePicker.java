package helper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.visit2.DocumentHelper;
import data.FileValue;

/**
 * Lets the user pick any file (request code 951, which the activity hands back to handleResult).
 * The picked content is copied into the app's cache, so the upload can read it from a path.
 */
public class FilePicker {
    private final Activity activity;
    private FilePickListener listener;

    public FilePicker(Activity activity) {
        this.activity = activity;
    }

    public void pickFile(FilePickListener listener) {
        this.listener = listener;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, 951);
    }

    /** A failed copy tells the listener null. */
    public void handleResult(Intent data) {
        FileValue value = null;
        try {
            Uri uri = data.getData();
            String name = uri.getLastPathSegment();
            try (Cursor c = activity.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) name = c.getString(0);
            }
            File copy = new File(activity.getCacheDir(), name.substring(name.lastIndexOf('/') + 1));
            try (InputStream in = activity.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                DocumentHelper.copy(in, out);
            }
            value = new FileValue();
            value.setPath(copy.getPath());
            value.setName(copy.getName());
            value.setLabel(copy.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (listener != null) listener.onFilePicked(value);
    }
}
