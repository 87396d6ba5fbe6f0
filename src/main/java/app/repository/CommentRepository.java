/*
 * Stores comments as key/value rows addressed by a string key. The writes (addItem, saveItem,
 * deleteItem, clear) are handed to the AppSchedulers.io() scheduler through RxDatabase and return
 * before the table changes. The reads are DAO LiveData queries, so observers see those writes only
 * after they land. The "active" reads limit results to a time window that DateUtils supplies when
 * the read is requested. Inserts and updates both go through the DAO's upsert, keyed by the
 * entity's key.
 */
package app.repository;

import schedulers.AppSchedulers;
import rx.RxDatabase;

import android.annotation.SuppressLint;

import androidx.lifecycle.LiveData;

import com.dalveno.generic.database.AppDatabase;

import java.util.Calendar;
import java.util.List;

import app.visit2.DateUtils;

import app.model2.KeyValueEntity;

public class CommentRepository {
    private static CommentRepository instance;
    private AppDatabase database;

    private CommentRepository(AppDatabase database) {
        this.database = database;
    }

    /**
     * The database from the first call is kept; later arguments have no effect.
     */
    public static CommentRepository getInstance(AppDatabase database) {
        if (instance == null) {
            synchronized (CommentRepository.class) {
                if (instance == null) {
                    instance = new CommentRepository(database);
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public void clear() {
        // Removes every comment row on the background scheduler; callers cannot wait for it to
        // finish.
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(CommentRepository::deleteAll);
    }

    @SuppressLint("CheckResult")
    public void deleteItem(String key) {
        // Deletes by the same string key that addItem stores, so a comment added under key K is
        // removed by deleteItem(K).
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> deleteById(key, database));
    }

    public LiveData<List<KeyValueEntity>> getAllByIds(List<String> keys) {
        return database.commentDao().findAllByIds(keys);
    }

    public LiveData<KeyValueEntity> getById(String key) {
        return database.commentDao().findById(key);
    }

    public LiveData<KeyValueEntity> getActiveById(String key) {
        // The window bounds are computed once here, and the returned LiveData keeps querying with
        // these two fixed numbers until a new one is requested.
        long startTime = DateUtils.getStartTime();
        long endTime = DateUtils.getEndTime();
        return database.commentDao().findActiveById(key, startTime, endTime);
    }

    public LiveData<List<KeyValueEntity>> getActiveByIds(List<String> keys) {
        // Applies the same DateUtils window as getActiveById, but to a list of keys.
        long startTime = DateUtils.getStartTime();
        long endTime = DateUtils.getEndTime();
        return database.commentDao().findActiveByIds(keys, startTime, endTime);
    }

    @SuppressLint("CheckResult")
    public void addItem(String key, String value) {
        KeyValueEntity item = new KeyValueEntity();
        item.setKey(key);
        item.setValue(value);
        // The timestamp is taken on the calling thread before the write is scheduled, so it
        // records when addItem was called, not when the row was written.
        item.setDate(Calendar.getInstance());
        RxDatabase
                .from(database)
                .subscribeOn(AppSchedulers.io())
                .subscribe(database -> insertItem(item, database));
    }

    @SuppressLint("CheckResult")
    public void saveItem(KeyValueEntity item) {
        // A null item is ignored and nothing is scheduled.
        if (item != null) {
            RxDatabase
                    .from(database)
                    .subscribeOn(AppSchedulers.io())
                    .subscribe(database -> updateItem(item, database));

        }
    }

    private static void deleteAll(AppDatabase database) {
        database.commentDao().deleteAll();
    }

    private static void deleteById(String key, AppDatabase database) {
        database.commentDao().deleteById(key);
    }

    private static void updateItem(KeyValueEntity item, AppDatabase database) {
        // Does the same thing as insertItem: the key is read from the entity and passed to the
        // DAO's upsert beside it.
        database.commentDao().upsert(item.getKey(), item);
    }

    private static void insertItem(KeyValueEntity item, AppDatabase database) {
        database.commentDao().upsert(item.getKey(), item);
    }
}
