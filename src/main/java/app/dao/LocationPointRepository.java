package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalveno.generic.dto.LocationPointDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * The tracked location points waiting for upload: LocationMonitoringService adds one row per
 * accepted fix, the location upload tasks read them oldest first and delete them by id once the
 * server has them. The rows live in a small SQLite database of their own (location_points.db),
 * which stays open for the life of the process, so the service's frequent writes from its
 * background thread and the reads of the workers and the dashboard never close it under each
 * other. Every method is synchronous and may be called from any thread.
 */
public class LocationPointRepository {

    private static final String TABLE = "location_point";
    private static final String COLUMNS =
            "id, latitude, longitude, accuracy, address, battery_status, location_time";

    private final OpenHelper helper;

    public LocationPointRepository(Context context) {
        this.helper = OpenHelper.getInstance(context);
    }

    /** Stores one point and returns its new id (-1 when the insert failed). */
    public long insert(LocationPointDTO.PointDTO point) {
        ContentValues values = new ContentValues();
        values.put("latitude", point.getLatitude());
        values.put("longitude", point.getLongitude());
        values.put("accuracy", point.getAccuracy());
        values.put("address", point.getAddress());
        values.put("battery_status", point.getBatteryStatus());
        values.put("location_time", point.getLocationTime());
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        if (id != -1) {
            point.setId(id);
        }
        return id;
    }

    /** The number of stored points. */
    public int getCount() {
        return (int) DatabaseUtils.queryNumEntries(helper.getReadableDatabase(), TABLE);
    }

    /** Every stored point, oldest first; an empty list when none is stored. */
    public List<LocationPointDTO.PointDTO> getAll() {
        return query("SELECT " + COLUMNS + " FROM " + TABLE + " ORDER BY id", null);
    }

    /** At most {@code limit} points, oldest first, skipping the first {@code offset}. */
    public List<LocationPointDTO.PointDTO> getPoints(int limit, int offset) {
        return query("SELECT " + COLUMNS + " FROM " + TABLE + " ORDER BY id LIMIT ? OFFSET ?",
                new String[]{String.valueOf(limit), String.valueOf(offset)});
    }

    /** Deletes the points with these ids in one transaction; null ids are skipped. */
    public void deleteByIds(List<Long> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (Long id : ids) {
                if (id != null) {
                    db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private List<LocationPointDTO.PointDTO> query(String sql, String[] args) {
        List<LocationPointDTO.PointDTO> points = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args)) {
            while (cursor.moveToNext()) {
                LocationPointDTO.PointDTO point = new LocationPointDTO.PointDTO();
                point.setId(cursor.getLong(0));
                point.setLatitude(cursor.isNull(1) ? null : cursor.getDouble(1));
                point.setLongitude(cursor.isNull(2) ? null : cursor.getDouble(2));
                point.setAccuracy(cursor.isNull(3) ? null : cursor.getDouble(3));
                point.setAddress(cursor.getString(4));
                point.setBatteryStatus(cursor.getString(5));
                point.setLocationTime(cursor.getString(6));
                points.add(point);
            }
        }
        return points;
    }

    /** The one open helper of location_points.db in this process. */
    private static final class OpenHelper extends SQLiteOpenHelper {

        private static final String NAME = "location_points.db";
        private static final int VERSION = 1;

        private static OpenHelper instance;

        private OpenHelper(Context context) {
            super(context, NAME, null, VERSION);
        }

        static synchronized OpenHelper getInstance(Context context) {
            if (instance == null) {
                instance = new OpenHelper(context.getApplicationContext());
            }
            return instance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " latitude REAL, longitude REAL, accuracy REAL, address TEXT,"
                    + " battery_status TEXT, location_time TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists so far; a later schema adds its ALTER steps here.
        }
    }
}
