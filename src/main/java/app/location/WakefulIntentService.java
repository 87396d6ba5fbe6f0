package app.location;

import android.app.IntentService;
import android.content.Context;
import android.os.PowerManager;

// WakefulIntentService holds a shared, reference-counted partial wake lock to keep the CPU running
public abstract class WakefulIntentService extends IntentService {
    /**
     * One lock shared by all callers, created lazily on first use.
     */
    private static PowerManager.WakeLock wakeLock;

    // Acquire the wake lock to keep the app awake
    public static void acquireWakeLock(Context context) {
        // Reference counted, so each acquire must be matched by one release before the CPU may
        // sleep.
        getWakeLock(context).acquire();
    }

    private static synchronized PowerManager.WakeLock getWakeLock(Context context) {
        if (wakeLock == null) {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakefulIntentService:com.dalveno.generic");
                if (wakeLock != null) {
                    wakeLock.setReferenceCounted(true);
                }
            }
        }
        return wakeLock;
    }

    // Release the wake lock
    public static void releaseWakeLock(Context context) {
        // On a reference-counted lock, releasing more often than acquiring throws a
        // RuntimeException.
        getWakeLock(context).release();
    }

    protected WakefulIntentService() {
        super(null);
    }
}
