package app.visit2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalveno.gazi.R;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;

import app.text.TextSpan;
import model.PdfItem;

/**
 * Message dialogs and text formatting for screens and tasks.
 *
 * <p>Dialogs take any Context. They are shown as an androidx AlertDialog when the context is (or
 * wraps) an Activity that is not finishing; otherwise, e.g. for an application context in a
 * background task, the message is shown as a Toast. Calls from a background thread are moved to
 * the main thread. Titles are R.string ids; messages are a String or an R.string id.
 *
 * <p>Formatting helpers return text for TextViews: resource formats are filled with
 * {@link Context#getString(int, Object...)} and numbers use Locale.US digits.
 */
public class DialogUtil {

    private static final String TAG = "DialogUtil";
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static final int COLOR_APPROVED = Color.parseColor("#2E7D32");
    private static final int COLOR_PENDING = Color.parseColor("#EF6C00");
    private static final int COLOR_REJECTED = Color.parseColor("#C62828");

    // ---------------------------------------------------------------------------------------
    // Message dialogs
    // ---------------------------------------------------------------------------------------

    /** A dialog with a title, a message and an OK button. */
    public static void showDialog(Context context, int titleRes, String message) {
        show(context, text(context, titleRes), message);
    }

    public static void showDialog(Context context, int titleRes, int messageRes) {
        show(context, text(context, titleRes), text(context, messageRes));
    }

    /** Same as {@link #showDialog(Context, int, String)}. */
    public static void showErrorDialog(Context context, int titleRes, String message) {
        showDialog(context, titleRes, message);
    }

    /** Same as {@link #showDialog(Context, int, int)}. */
    public static void showErrorDialog(Context context, int titleRes, int messageRes) {
        showDialog(context, titleRes, messageRes);
    }

    /** Same as {@link #showDialog(Context, int, String)}. */
    public static void showMessageDialog(Context context, int titleRes, String message) {
        showDialog(context, titleRes, message);
    }

    /** Same as {@link #showDialog(Context, int, int)}. */
    public static void showMessageDialog(Context context, int titleRes, int messageRes) {
        showDialog(context, titleRes, messageRes);
    }

    /** Same as {@link #showDialog(Context, int, String)}. */
    public static void showMessage(Context context, int titleRes, String message) {
        showDialog(context, titleRes, message);
    }

    /** Same as {@link #showDialog(Context, int, int)}. */
    public static void showMessage(Context context, int titleRes, int messageRes) {
        showDialog(context, titleRes, messageRes);
    }

    /** Same as {@link #showDialog(Context, int, String)}. */
    public static void showAlertDialog(Context context, int titleRes, String message) {
        showDialog(context, titleRes, message);
    }

    /** Same as {@link #showDialog(Context, int, String)}. */
    public static void showError(Context context, int titleRes, String message) {
        showDialog(context, titleRes, message);
    }

    /** A dialog with only a message and an OK button. */
    public static void showMessage(Context context, String message) {
        show(context, null, message);
    }

    public static void showMessage(Context context, int messageRes) {
        show(context, null, text(context, messageRes));
    }

    /** Same as {@link #showMessage(Context, String)}. */
    public static void showMessageText(Context context, String message) {
        showMessage(context, message);
    }

    /** A validation warning: the message under the warning title. */
    public static void showWarningMessage(Context context, int messageRes) {
        showDialog(context, R.string.dialog_title_warning, messageRes);
    }

    /** A short Toast, whatever the context. */
    public static void showToast(Context context, int messageRes) {
        if (context == null) {
            return;
        }
        String message = text(context, messageRes);
        runOnMain(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * A success dialog. When no dialog can be shown, the message appears as a Snackbar on the
     * given view (any view of the screen), or as a Toast without one.
     */
    public static void showSuccessDialog(Context context, View view, int titleRes, int messageRes) {
        if (context == null) {
            return;
        }
        String title = text(context, titleRes);
        String message = text(context, messageRes);
        runOnMain(() -> {
            if (!showAlert(context, title, message) && !showSnackbar(view, message)) {
                toast(context, title, message);
            }
        });
    }

    /**
     * A long Snackbar with the message on the given view; a Toast when the view is null or has no
     * parent a Snackbar can attach to. The title is used only in the Toast.
     */
    public static void showSuccessSnackbar(Context context, View view, int titleRes, int messageRes) {
        if (context == null) {
            return;
        }
        String title = text(context, titleRes);
        String message = text(context, messageRes);
        runOnMain(() -> {
            if (!showSnackbar(view, message)) {
                toast(context, title, message);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Confirmation dialogs
    // ---------------------------------------------------------------------------------------

    /** The items' names under the title (a platform dialog): a tap hands that item on, Cancel closes it. */
    public static <T> void choose(Context context, int titleRes, List<T> items, Function<T, String> name, Consumer<T> chosen) {
        String[] names = new String[items.size()];
        for (int i = 0; i < names.length; i++) names[i] = name.apply(items.get(i));
        new android.app.AlertDialog.Builder(context)
                .setTitle(titleRes)
                .setItems(names, (d, which) -> chosen.accept(items.get(which)))
                .setNegativeButton(R.string.action_dialog_cancel, null)
                .show();
    }

    /**
     * A cancelable Yes/No dialog. onYes runs on Yes; onNo (may be null) runs on No. Without an
     * Activity the question cannot be asked, so the message is shown as a Toast and neither
     * listener runs.
     */
    public static void showConfirmDialog(Context context, int titleRes, int messageRes,
                                         DialogInterface.OnClickListener onYes,
                                         DialogInterface.OnClickListener onNo) {
        showConfirmDialog(context, true, titleRes, messageRes, onYes, onNo,
                R.string.action_dialog_yes, R.string.action_dialog_no);
    }

    public static void showConfirmDialog(Context context, int titleRes, String message,
                                         DialogInterface.OnClickListener onYes,
                                         DialogInterface.OnClickListener onNo) {
        confirm(context, true, titleRes, message, onYes, onNo,
                R.string.action_dialog_yes, R.string.action_dialog_no);
    }

    /** A Yes/No dialog where No only closes it. */
    public static void showConfirmDialog(Context context, int titleRes, String message,
                                         DialogInterface.OnClickListener onYes) {
        showConfirmDialog(context, titleRes, message, onYes, null);
    }

    /**
     * A dialog with the message and one OK button that runs onOk; with cancelable false it can
     * only be closed through that button.
     */
    public static void showConfirmDialog(Context context, int titleRes, int messageRes,
                                         boolean cancelable,
                                         DialogInterface.OnClickListener onOk) {
        confirm(context, cancelable, titleRes, text(context, messageRes), onOk, null,
                R.string.action_dialog_ok, 0);
    }

    /** The general form, with the button labels as R.string ids. */
    public static void showConfirmDialog(Context context, boolean cancelable, int titleRes,
                                         int messageRes,
                                         DialogInterface.OnClickListener onPositive,
                                         DialogInterface.OnClickListener onNegative,
                                         int positiveRes, int negativeRes) {
        confirm(context, cancelable, titleRes, text(context, messageRes), onPositive, onNegative,
                positiveRes, negativeRes);
    }

    /** negativeRes 0 leaves out the negative button. */
    private static void confirm(Context context, boolean cancelable, int titleRes, String message,
                                DialogInterface.OnClickListener onPositive,
                                DialogInterface.OnClickListener onNegative,
                                int positiveRes, int negativeRes) {
        if (context == null) {
            return;
        }
        String title = text(context, titleRes);
        runOnMain(() -> {
            if (!canShowDialog(context)) {
                toast(context, title, message);
                return;
            }
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(context)
                        .setMessage(message)
                        .setCancelable(cancelable)
                        .setPositiveButton(positiveRes, onPositive);
                if (title != null) {
                    builder.setTitle(title);
                }
                if (negativeRes != 0) {
                    builder.setNegativeButton(negativeRes, onNegative);
                }
                builder.show();
            } catch (RuntimeException e) {
                Log.w(TAG, "Cannot show confirmation dialog", e);
                toast(context, title, message);
            }
        });
    }

    // ---------------------------------------------------------------------------------------
    // Text formatting
    // ---------------------------------------------------------------------------------------

    /**
     * Fills a format resource, e.g. ("Market: %s", name). If the arguments do not fit the format,
     * the resource text and the arguments are joined with spaces instead of throwing.
     */
    public static String formatString(Context context, int formatRes, Object... args) {
        String format = text(context, formatRes);
        if (format == null) {
            return null;
        }
        try {
            return String.format(Locale.US, format, args);
        } catch (IllegalFormatException e) {
            Log.w(TAG, "Format does not fit its arguments: " + format, e);
            StringBuilder sb = new StringBuilder(format);
            if (args != null) {
                for (Object arg : args) {
                    sb.append(' ').append(arg);
                }
            }
            return sb.toString();
        }
    }

    /** Same as {@link #formatString(Context, int, Object...)}. */
    public static String getFormattedString(Context context, int formatRes, Object arg) {
        return formatString(context, formatRes, arg);
    }

    /** A "Label: %s" resource filled with the value, or with the placeholder (dummy_string) for none. */
    public static String getLabeledText(Context context, int formatRes, Object value) {
        return formatString(context, formatRes, value == null ? text(context, R.string.dummy_string) : value);
    }

    /** Same as {@link #formatString(Context, int, Object...)} with an int. */
    public static String formatIntRes(Context context, int formatRes, int value) {
        return formatString(context, formatRes, value);
    }

    /**
     * An amount (grouped, 2 decimals, e.g. "1,250.50"; null as 0) placed in a "%s" resource such as
     * the taka format.
     */
    public static String formatAmount(Context context, int formatRes, Double amount) {
        return formatString(context, formatRes, AmountFormatter.format(amount));
    }

    /** Same as {@link #formatAmount(Context, int, Double)}. */
    public static String formatTaka(Context context, int formatRes, Double amount) {
        return formatAmount(context, formatRes, amount);
    }

    /**
     * A plain number for display and for input fields: at most 2 decimals, no grouping and no
     * trailing zeros, so 5.0 gives "5" and 2.50 gives "2.5". Null gives "".
     */
    public static String formatNumber(Context context, Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return value == null ? "" : String.valueOf(value);
        }
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        if (decimal.signum() == 0) {
            return "0";
        }
        return decimal.toPlainString();
    }

    /** A field for a quantity or an amount (a decimal number), holding the value as {@link #formatNumber} gives it. */
    public static EditText numberField(Context context, Double value) {
        EditText field = new EditText(context);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        field.setText(formatNumber(context, value));
        return field;
    }

    /** Rounds half up to 2 decimals, e.g. 33.3333 gives 33.33. */
    public static double round(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return value;
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** The trimmed text, or the placeholder (R.string.dummy_string) when it is null or blank. */
    public static String getDisplayText(Context context, String value) {
        if (StringUtils.isBlank(value)) {
            return text(context, R.string.dummy_string);
        }
        return value.trim();
    }

    /** Same as {@link #getDisplayText(Context, String)}; used for spinner labels. */
    public static String formatLabel(Context context, String value) {
        return getDisplayText(context, value);
    }

    /** Same as {@link #getDisplayText(Context, String)}; used for spinner labels. */
    public static String getLabel(Context context, String value) {
        return getDisplayText(context, value);
    }

    /** Same as {@link #getDisplayText(Context, String)}. */
    public static String translate(Context context, String value) {
        return getDisplayText(context, value);
    }

    /** The text of a string resource; 0 gives "". */
    public static String translate(Context context, int stringRes) {
        String value = text(context, stringRes);
        return value == null ? "" : value;
    }

    /** The trimmed text, or "-" when it is null or blank. */
    public static String textOrDash(Context context, String value) {
        return StringUtils.isBlank(value) ? "-" : value.trim();
    }

    /**
     * The localized approval word for a flag: null is pending, true approved, false rejected.
     */
    public static String approvalStatus(Context context, Boolean approved) {
        if (approved == null) {
            return text(context, R.string.common_pending);
        }
        return text(context, approved ? R.string.common_approved : R.string.common_rejected);
    }

    /**
     * The status text coloured by its meaning: approved green, pending or waiting orange,
     * rejected or cancelled red (matched ignoring case, English or the app's own words). Other
     * statuses keep the view's colour; null gives "".
     */
    public static CharSequence styleStatus(Context context, String status) {
        if (status == null) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder(status);
        Integer color = statusColor(context, status);
        if (color != null) {
            sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new StyleSpan(Typeface.BOLD), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return sb;
    }

    /** Same as {@link #styleStatus(Context, String)}. */
    public static CharSequence getStatusText(Context context, String status) {
        return styleStatus(context, status);
    }

    private static Integer statusColor(Context context, String status) {
        String s = status.trim().toUpperCase(Locale.ROOT);
        if (s.contains("REJECT") || s.contains("CANCEL") || matchesWord(context, R.string.common_rejected, status)) {
            return COLOR_REJECTED;
        }
        if (s.contains("PENDING") || s.contains("WAITING") || matchesWord(context, R.string.common_pending, status)) {
            return COLOR_PENDING;
        }
        if (s.contains("APPROVE") || matchesWord(context, R.string.common_approved, status)) {
            return COLOR_APPROVED;
        }
        return null;
    }

    private static boolean matchesWord(Context context, int wordRes, String status) {
        String word = text(context, wordRes);
        return word != null && !word.isEmpty() && status.trim().equalsIgnoreCase(word.trim());
    }

    /**
     * Joins the spans into one styled text: each span keeps its colour resource (0 for none) and
     * bold flag. Null spans or texts are skipped.
     */
    public static CharSequence buildSpannedText(Context context, TextSpan... spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (spans == null) {
            return sb;
        }
        for (TextSpan span : spans) {
            if (span == null || span.getText() == null) {
                continue;
            }
            int start = sb.length();
            sb.append(span.getText());
            int end = sb.length();
            if (start == end) {
                continue;
            }
            if (span.getColorRes() != 0 && context != null) {
                try {
                    int color = ContextCompat.getColor(context, span.getColorRes());
                    sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                } catch (RuntimeException e) {
                    Log.w(TAG, "Unknown colour resource " + span.getColorRes(), e);
                }
            }
            if (span.isBold()) {
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return sb;
    }

    // ---------------------------------------------------------------------------------------
    // Lists
    // ---------------------------------------------------------------------------------------

    /**
     * Position of value in list (by equals, null matches a null entry) for selecting a spinner
     * entry; 0, the first entry, when the list is null or does not hold the value.
     */
    public static int indexOf(List<?> list, Object value) {
        if (list == null) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (Objects.equals(list.get(i), value)) {
                return i;
            }
        }
        return 0;
    }

    /** Same as {@link #indexOf(List, Object)}. */
    public static int indexOfId(List<?> list, Object id) {
        return indexOf(list, id);
    }

    // ---------------------------------------------------------------------------------------
    // PDF
    // ---------------------------------------------------------------------------------------

    /**
     * Writes a one-page PDF of the given size (in points) to filePath, drawing each item's text
     * (y is the baseline) or bitmap (y is the top edge) with its paint. The parent folder is
     * created when needed. The outcome is reported with a Toast, or an error dialog on failure.
     */
    public static void createPdf(Context context, String filePath, int pageWidth, int pageHeight, List<PdfItem> items) {
        PdfDocument document = new PdfDocument();
        try {
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            if (items != null) {
                for (PdfItem item : items) {
                    if (item == null) {
                        continue;
                    }
                    Paint paint = item.getPaint() != null ? item.getPaint() : new Paint();
                    if (item.getBitmap() != null) {
                        canvas.drawBitmap(item.getBitmap(), item.getX(), item.getY(), paint);
                    }
                    if (item.getText() != null) {
                        canvas.drawText(item.getText(), item.getX(), item.getY(), paint);
                    }
                }
            }
            document.finishPage(page);

            File file = new File(filePath);
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("Cannot create folder " + parent);
            }
            try (OutputStream out = new FileOutputStream(file)) {
                document.writeTo(out);
            }
            if (context != null) {
                String message = formatString(context, R.string.file_saved, file.getAbsolutePath());
                runOnMain(() -> Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_LONG).show());
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "PDF not written to " + filePath, e);
            showDialog(context, R.string.dialog_title_error, e.getMessage());
        } finally {
            document.close();
        }
    }

    // ---------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------

    private static void show(Context context, String title, String message) {
        if (context == null) {
            return;
        }
        runOnMain(() -> {
            if (!showAlert(context, title, message)) {
                toast(context, title, message);
            }
        });
    }

    /** Shows an OK dialog; false when the context cannot host one. Main thread only. */
    private static boolean showAlert(Context context, String title, String message) {
        if (!canShowDialog(context)) {
            return false;
        }
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context)
                    .setMessage(message)
                    .setPositiveButton(R.string.action_dialog_ok, null);
            if (title != null) {
                builder.setTitle(title);
            }
            builder.show();
            return true;
        } catch (RuntimeException e) {
            // e.g. a theme that is not an AppCompat theme, or a window that is already gone
            Log.w(TAG, "Cannot show dialog", e);
            return false;
        }
    }

    private static boolean showSnackbar(View view, String message) {
        if (view == null || message == null) {
            return false;
        }
        try {
            Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
            return true;
        } catch (RuntimeException e) {
            // no CoordinatorLayout or content view above the given view
            return false;
        }
    }

    private static void toast(Context context, String title, String message) {
        String body = message;
        if (StringUtils.isBlank(body)) {
            body = title;
        }
        if (StringUtils.isBlank(body)) {
            return;
        }
        Toast.makeText(context.getApplicationContext(), body, Toast.LENGTH_LONG).show();
    }

    private static boolean canShowDialog(Context context) {
        Activity activity = findActivity(context);
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current) {
                break;
            }
            current = base;
        }
        return null;
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            MAIN.post(action);
        }
    }

    /** The text of a resource, or null for id 0 or an unknown id. */
    private static String text(Context context, int res) {
        if (context == null || res == 0) {
            return null;
        }
        try {
            return context.getString(res);
        } catch (RuntimeException e) {
            Log.w(TAG, "Unknown string resource " + res, e);
            return null;
        }
    }
}
