/*
 * Stores and reads engagement rows in the "engagement" SQLite table through the helpers of
 * BaseDeleteDao. readRow reads whatever row the inherited cursor field points at. getAll and
 * getByVisitFor set that field to their query result and call readRow once per row, then close
 * both the cursor and the database. Inserts map the holder through toContentValues and run inside
 * a transaction.
 */
package app.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseDeleteDao;
import visit.EngagementHolder;

public class EngagementDao extends BaseDeleteDao {

    public EngagementDao(Context context) {
        super(context);
    }

    /**
     * Maps getters to columns in fixed pairs: visit id to id, label to json, notes to visit_for
     * and code to visit_start_time, and readRow reads the same pairs back. A null holder gives
     * null.
     */
    private ContentValues toContentValues(EngagementHolder engagement) {
        if (engagement == null)
            return null;

        ContentValues values = new ContentValues();
        values.put("id", engagement.getVisitId());
        values.put("json", engagement.getLabel());
        values.put("visit_for", engagement.getNotes());
        values.put("visit_start_time", engagement.getCode());
        return values;
    }

    public void deleteById(Long id_) {
        super.deleteRow("engagement", id_);
    }

    public void deleteAll() {
        super.deleteAllRows("engagement");
    }

    // Builds an engagement from the cursor's current row; stays empty when there is no cursor.
    public EngagementHolder readRow() {
        EngagementHolder engagement = new EngagementHolder();
        if (cursor != null) {
            engagement.setVisitId(getLong("id"));
            engagement.setLabel(getString("json"));
            engagement.setNotes(getString("visit_for"));
            engagement.setCode(getLong("visit_start_time"));
        }
        return engagement;
    }

    public List<EngagementHolder> getAll() {

        List<EngagementHolder> results = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getDatabase();
        // With every argument null, the query selects all columns of all rows with no ORDER BY, so
        // the list order is whatever SQLite returns.
        cursor = sqLiteDatabase.query("engagement", null, null, null, null, null,
                null);

        try {
            while (cursor.moveToNext()) {
                results.add(readRow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return results;
    }

    public List<EngagementHolder> getByVisitFor(String visitFor) {
        List<EngagementHolder> engagementList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getDatabase();

        // The string concatenation turns a null argument into the text "null", so a null visitFor
        // matches only rows whose visit_for holds that text.
        cursor = sqLiteDatabase.query("engagement", null, "visit_for=?", new String[]{""+visitFor},
                null, null, null);

        try {
            while (cursor.moveToNext()) {
                engagementList.add(readRow());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            sqLiteDatabase.close();
        }
        return engagementList;
    }

    public long insert(EngagementHolder engagement) {
        // Returns 0 for a null holder; otherwise it returns the value from SQLiteDatabase.insert,
        // which is the new row ID or -1 when the insert fails.
        long id=0;
        if(engagement==null)
            return id;

            SQLiteDatabase sqLiteDatabase = getDatabase();
            try {
                sqLiteDatabase.beginTransaction();
                ContentValues values = toContentValues(engagement);
                if (values != null)
                    id = sqLiteDatabase.insert("engagement", null, values);
                sqLiteDatabase.setTransactionSuccessful();
                sqLiteDatabase.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sqLiteDatabase.close();
            }
        return id;
    }
}
