package repository;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteDatabase;

import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.microservice.MyRetailerListDto;
import com.google.gson.Gson;

import java.util.List;

/**
 * The user's retailers as the customer service sent them during sync, kept in the app database
 * (one row per retailer id, the record as JSON) for screens that work offline.
 */
public class RetailerRepository {

    private static final String TABLE = "synced_retailer";
    private static final Gson GSON = new Gson();
    private static volatile RetailerRepository instance;

    private final AppDatabase database;

    private RetailerRepository(AppDatabase database) {
        this.database = database;
    }

    public static RetailerRepository getInstance(AppDatabase database) {
        if (instance == null || instance.database != database) {
            synchronized (RetailerRepository.class) {
                if (instance == null || instance.database != database) {
                    instance = new RetailerRepository(database);
                }
            }
        }
        return instance;
    }

    private SupportSQLiteDatabase db() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (id INTEGER PRIMARY KEY, json TEXT NOT NULL)");
        return db;
    }

    /** Removes every stored retailer. */
    public synchronized void deleteAll() {
        db().execSQL("DELETE FROM " + TABLE);
    }

    /** Stores the retailers, replacing any stored under the same id; records without id are skipped. */
    public synchronized void insertAll(List<MyRetailerListDto> retailers) {
        if (retailers == null || retailers.isEmpty()) {
            return;
        }
        SupportSQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (MyRetailerListDto retailer : retailers) {
                if (retailer == null || retailer.getId() == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("id", retailer.getId());
                values.put("json", GSON.toJson(retailer));
                db.insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
