package app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Arrays;
import java.util.List;

import app.db.schema.CustomerTable;
import app.db.schema.EngagementTable;
import app.db.schema.OrdersTable;

/**
 * The local SQLite database that the plain-SQLite DAOs (BaseDeleteDao and its subclasses) read
 * and write, next to the Room database. One helper serves the whole process.
 */
public final class LocalDatabase extends SQLiteOpenHelper {

    public static final String NAME = "dalveno_local.db";
    /** Raise when a table's CREATE statement changes; onUpgrade then rebuilds every table. */
    public static final int VERSION = 1;

    private static LocalDatabase instance;

    private final List<Table> tables = Arrays.asList(new CustomerTable(), new OrdersTable(), new EngagementTable());

    private LocalDatabase(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized LocalDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new LocalDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Table table : tables) {
            table.onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Table table : tables) {
            table.onUpgrade(db, oldVersion, newVersion);
        }
    }
}
