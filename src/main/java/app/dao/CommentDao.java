package app.dao;

import androidx.lifecycle.LiveData;

import java.util.Calendar;
import java.util.List;

import app.model2.KeyValueEntity;

/**
 * Room DAO for key_values: small values stored under a string key (CommentRepository). The active
 * queries keep only values recorded between startTime and endTime (epoch milliseconds).
 */
public abstract class CommentDao {
    public abstract LiveData<List<KeyValueEntity>> findAllByIds(List<String> keys);

    public abstract LiveData<KeyValueEntity> findById(String key);

    public abstract LiveData<KeyValueEntity> findActiveById(String key, long startTime, long endTime);

    public abstract LiveData<List<KeyValueEntity>> findActiveByIds(List<String> keys, long startTime, long endTime);

    public abstract void deleteAll();

    public abstract void deleteById(String key);

    public abstract void insert(KeyValueEntity item);

    /**
     * Stores item under key, replacing any value stored there before, and stamps updatedAt with the
     * current time.
     */
    public void upsert(String key, KeyValueEntity item) {
        item.setKey(key);
        item.setUpdatedAt(Calendar.getInstance());
        deleteById(key);
        insert(item);
    }
}
