package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Create and upgrade steps shared by the tables of LocalDatabase. An upgrade rebuilds the table
 * from its current CREATE statement and keeps the rows: columns present in both the old and the
 * new table are copied over, new columns start empty, dropped columns are lost.
 */
public abstract class BaseTable {

    protected void createTable(SQLiteDatabase db, String createSql) {
        db.execSQL(createSql);
    }

    /**
     * Rebuilds {@code tableName} from {@code createSql}, which must create a table of that name.
     * Creates it when it does not exist yet.
     */
    protected void upgradeTable(SQLiteDatabase db, String tableName, String createSql) {
        List<String> oldColumns = columnsOf(db, tableName);
        if (oldColumns.isEmpty()) {
            db.execSQL(createSql);
            return;
        }
        String oldTable = tableName + "_old";
        db.beginTransaction();
        try {
            db.execSQL("DROP TABLE IF EXISTS " + oldTable);
            db.execSQL("ALTER TABLE " + tableName + " RENAME TO " + oldTable);
            db.execSQL(createSql);
            List<String> kept = new ArrayList<>(columnsOf(db, tableName));
            kept.retainAll(oldColumns);
            if (!kept.isEmpty()) {
                String columns = String.join(", ", kept);
                db.execSQL("INSERT INTO " + tableName + " (" + columns + ") SELECT " + columns + " FROM " + oldTable);
            }
            db.execSQL("DROP TABLE " + oldTable);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Column names of a table, empty when it does not exist. */
    private static List<String> columnsOf(SQLiteDatabase db, String tableName) {
        List<String> columns = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
            int nameIndex = cursor.getColumnIndexOrThrow("name");
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(nameIndex));
            }
        }
        return columns;
    }
}
