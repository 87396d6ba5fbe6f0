package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.BaseTable;
import app.db.Table;

/**
 * Schema for the engagement table (EngagementDao): visits started on this device, kept until they
 * are finished. The same SQL serves both creation and upgrade.
 */
public class EngagementTable extends BaseTable implements Table {

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.upgradeTable(db, "engagement", getCreateTableSql());
    }

    public String getCreateTableSql() {
        return "CREATE TABLE engagement(id INTEGER PRIMARY KEY, json TEXT, visit_for TEXT, visit_start_time INTEGER)";
    }
}
