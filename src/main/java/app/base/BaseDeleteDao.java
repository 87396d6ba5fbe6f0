package app.base;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.db.LocalDatabase;

/**
 * Base of the plain-SQLite DAOs of LocalDatabase: opens the database, reads columns of the current
 * row of {@link #cursor} by name, and deletes rows by id or all rows of a table. Each method that
 * opens the database closes it again before returning.
 */
public abstract class BaseDeleteDao {

    protected final Context context;

    /** The cursor a subclass is reading; getLong and getString read its current row. */
    protected Cursor cursor;

    protected BaseDeleteDao(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A writable handle to LocalDatabase; the caller closes it when done. */
    protected SQLiteDatabase getDatabase() {
        return LocalDatabase.getInstance(context).getWritableDatabase();
    }

    /** The column's value in the current row, null when it is NULL or the column is missing. */
    protected Long getLong(String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getLong(index);
    }

    /** The column's value in the current row, null when it is NULL or the column is missing. */
    protected String getString(String column) {
        int index = cursor.getColumnIndex(column);
        if (index < 0 || cursor.isNull(index)) {
            return null;
        }
        return cursor.getString(index);
    }

    /** Deletes the row with this id (column id); a null id deletes nothing. */
    protected void deleteRow(String table, Long id) {
        if (id == null) {
            return;
        }
        SQLiteDatabase db = getDatabase();
        try {
            db.delete(table, "id = ?", new String[]{String.valueOf(id)});
        } finally {
            db.close();
        }
    }

    protected void deleteAllRows(String table) {
        SQLiteDatabase db = getDatabase();
        try {
            db.delete(table, null, null);
        } finally {
            db.close();
        }
    }
}
