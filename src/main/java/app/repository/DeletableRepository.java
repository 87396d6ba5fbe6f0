/*
 * Deletes Region rows, either by a list of ids or by an entity the caller passes in, through the
 * deletable DAO. Each delete is handed to the AppSchedulers.io() scheduler via RxDatabase and
 * returns before the rows are gone. There are no read methods, so callers observe the result
 * through other DAO queries. The shared instance is built on the first getInstance call.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import com.dalveno.generic.database.AppDatabase;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.model2.Region;

public class DeletableRepository {
    private static DeletableRepository instance;
    private static Executor executor;
    private final AppDatabase database;

    private DeletableRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * Lazy creation on first use; the database passed on later calls is not used.
     */
    public static DeletableRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (LogRepository.class) {
                if (instance == null) {
                    instance = new DeletableRepository(database);
                    executor = Executors.newSingleThreadExecutor();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void deleteByIds(List<Long> ids) {
        // The ids list is passed straight to the DAO; this method does not check it for null or
        // empty.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> deleteRows(ids, database));
    }

    @SuppressLint("CheckResult")
    public void deleteItem(Region item) {
        // The Region object is captured as is, so changes made to it before the background task
        // runs are seen by the delete.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> deleteRow(item, database));
    }

    private static void deleteRows(List<Long> ids, AppDatabase database) {
        database.deletableDao().deleteByIds(ids);
    }

    private static void deleteRow(Region item, AppDatabase database) {
        database.deletableDao().delete(item);
    }
}
