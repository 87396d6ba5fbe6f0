package app.visit2;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Downloaded documents (order PDFs, reports) kept in the app's own storage: the app-specific
 * Documents folder on external storage, or internal storage when that is not available. Files
 * are addressed by their plain file name.
 */
public class DocumentHelper {

    private static final String TAG = "DocumentHelper";

    /** The file for a name in the document folder; it need not exist yet. */
    public static File getFile(Context context, String fileName) {
        return new File(getDirectory(context), fileName);
    }

    /** True when a non-empty file with this name has been saved. */
    public static boolean exists(Context context, String fileName) {
        if (context == null || fileName == null) {
            return false;
        }
        File file = getFile(context, fileName);
        return file.isFile() && file.length() > 0;
    }

    /**
     * Writes the response body to the named file, replacing an older copy, and closes the body.
     * The data goes to a temporary file first, so a failed download never leaves a partial
     * document under the real name. Returns false when the body is null or writing fails.
     */
    public static boolean saveFile(Context context, ResponseBody body, String fileName) {
        if (context == null || body == null || fileName == null) {
            return false;
        }
        File target = getFile(context, fileName);
        File temp = new File(target.getParentFile(), target.getName() + ".part");
        try (ResponseBody closing = body;
             InputStream in = closing.byteStream();
             OutputStream out = new FileOutputStream(temp)) {
            copy(in, out);
        } catch (IOException e) {
            Log.e(TAG, "Cannot save " + fileName, e);
            temp.delete();
            return false;
        }
        if (target.exists() && !target.delete()) {
            Log.e(TAG, "Cannot replace " + target);
            temp.delete();
            return false;
        }
        if (!temp.renameTo(target)) {
            Log.e(TAG, "Cannot rename " + temp + " to " + target);
            temp.delete();
            return false;
        }
        return true;
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }

    private static File getDirectory(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "documents");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
        }
        return dir;
    }
}
