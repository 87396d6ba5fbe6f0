package app.db;

import android.database.sqlite.SQLiteDatabase;

/** One table of the local SQLite database (LocalDatabase): how it is created and upgraded. */
public interface Table {

    void onCreate(SQLiteDatabase db);

    void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
