package app.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

/**
 * A small on-device store for one synced data set: the records are kept as one JSON list in a
 * private preferences file named after the store. The sync screen fills these stores (emptying
 * them first, then appending page by page); screens read them back offline.
 *
 * @param <T> the record type
 */
public abstract class JsonListStore<T> {

    private static final String KEY_RECORDS = "records";
    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;
    private final Type listType;

    protected JsonListStore(Context context, String storeName, Class<T> recordType) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.prefs = appContext.getSharedPreferences("store_" + storeName, Context.MODE_PRIVATE);
        this.listType = TypeToken.getParameterized(List.class, recordType).getType();
    }

    /** All stored records, in insertion order; empty when nothing is stored. */
    public synchronized List<T> getAll() {
        String json = prefs.getString(KEY_RECORDS, null);
        if (json == null) {
            return new ArrayList<>();
        }
        List<T> records = GSON.fromJson(json, listType);
        return records != null ? records : new ArrayList<>();
    }

    /** Appends the records to the stored ones; a null or empty list changes nothing. */
    public synchronized void insertAll(List<? extends T> records) {
        if (records == null || records.isEmpty()) {
            return;
        }
        List<T> all = getAll();
        all.addAll(records);
        save(all);
    }

    /** Removes every stored record. */
    public synchronized void deleteAll() {
        prefs.edit().remove(KEY_RECORDS).commit();
    }

    /** The first stored record matching the test, or null. */
    protected T findFirst(Predicate<T> test) {
        for (T record : getAll()) {
            if (test.test(record)) {
                return record;
            }
        }
        return null;
    }

    /** Number of stored records. */
    public int count() {
        return getAll().size();
    }

    protected synchronized void save(List<T> records) {
        prefs.edit().putString(KEY_RECORDS, GSON.toJson(records == null ? Collections.emptyList() : records, listType)).commit();
    }
}
