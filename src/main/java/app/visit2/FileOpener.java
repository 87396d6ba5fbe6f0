package app.visit2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.dalveno.gazi.R;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in another app (e.g. a PDF viewer). From Android 7 the file is shared
 * through the app's FileProvider, authority "&lt;package&gt;.provider", whose paths must cover
 * the file's folder.
 */
public class FileOpener {

    private static final String TAG = "FileOpener";

    /**
     * Starts a view intent for the file with read permission granted. When no app can open it,
     * or the file cannot be shared, the user is told in a message.
     */
    @SuppressWarnings("deprecation")
    public static void open(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        try {
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType(file));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (!isActivity(context)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DialogUtil.showMessage(context, R.string.no_app_to_open_file);
        } catch (IllegalArgumentException e) {
            // the FileProvider paths do not cover this file
            Log.e(TAG, "Cannot share " + file, e);
            DialogUtil.showDialog(context, R.string.dialog_title_error, e.getMessage());
        }
    }

    private static String mimeType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        if (dot >= 0) {
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    name.substring(dot + 1).toLowerCase(Locale.ROOT));
            if (type != null) {
                return type;
            }
        }
        return "*/*";
    }

    private static boolean isActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return true;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return false;
    }
}
