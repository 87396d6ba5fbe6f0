package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;
import android.util.Log;

import com.dalveno.generic.database.AppDatabase;

import app.entity.AppLogEntry;

import app.model.LogType;

/**
 * The local app log: lines written here are kept in app_logs (with their type and time) until
 * they are sent to the server, and are echoed to logcat. Each write runs on the io scheduler, so
 * it may be called from any thread.
 */
public class LogRepository {
    private static final String TAG = "AppLog";

    private static LogRepository instance;
    private final AppDatabase database;

    private LogRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The first call fixes the database. Later arguments are ignored.
     */
    public static LogRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (LogRepository.class) {
                if (instance == null) {
                    instance = new LogRepository(database);
                }
            }
        }
        return instance;
    }

    /** Records a line of the given type (null for an untyped line). */
    @SuppressLint("CheckResult")
    public void log(LogType type, String message) {
        AppLogEntry entry = new AppLogEntry();
        entry.setType(type == null ? null : type.name());
        entry.setMessage(message);
        entry.setTime(System.currentTimeMillis());
        Log.d(TAG, (type == null ? "" : type.name() + ": ") + message);
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> database.appLogDao().insert(entry),
                        error -> Log.w(TAG, "Could not store log line", error));
    }

    /** Records an untyped line. */
    public void log(String message) {
        log(null, message);
    }
}
