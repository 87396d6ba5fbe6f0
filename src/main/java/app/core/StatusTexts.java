/*
 * Turns lock flags into localized locked or unlocked labels taken from string resources.
 */
package app.core;

import android.content.Context;

import com.dalveno.gazi.R;

public class StatusTexts {

    /**
     * A null isLocked counts as unlocked.
     */
    public static String getLockStatusText(Context context, Boolean isLocked) {
        return isLocked != null && isLocked
                ? context.getResources().getString(R.string.common_status_locked)
                : context.getResources().getString(R.string.common_status_unlocked);
    }

    /**
     * Only a new record with skipCheck false shows its real lock state. Otherwise the label is
     * always locked; for example, isNew true with skipCheck true gives locked even when isLocked
     * is false.
     */
    public static String getStatusText(Context context, Boolean isLocked, boolean isNew, boolean skipCheck) {
        return !skipCheck && isNew
                ? getLockStatusText(context, isLocked)
                : context.getResources().getString(R.string.common_status_locked);
    }
}
