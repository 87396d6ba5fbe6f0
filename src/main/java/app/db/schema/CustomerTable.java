/*
 * Defines the SQLite layout of the customer table, feeding one CREATE statement to the inherited
 * createTable on creation and to upgradeTable on upgrade.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.BaseTable;
import app.db.Table;

public class CustomerTable extends BaseTable implements Table {

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The literal "customer" must match the table name inside getCreateTableSql, because
        // upgradeTable receives the two separately; oldVersion and newVersion are not passed on.
        super.upgradeTable(db, "customer", getCreateTableSql());
    }

    public String getCreateTableSql() {
        // List-like fields such as market_id_list are stored as plain TEXT, leaving their encoding
        // to whatever code writes them.
        return "CREATE TABLE customer(id INTEGER PRIMARY KEY, name TEXT, code TEXT, image TEXT, mobile TEXT, owner_name TEXT, owner_phone TEXT, customer_phone TEXT, latitude DOUBLE, longitude DOUBLE, balance DOUBLE, address TEXT, due DOUBLE, credit_limit DOUBLE, customer_type INTEGER, customer_type_name TEXT, organization_id INTEGER, market_json TEXT, market_id_list TEXT, market_name_list TEXT, market_level_name_list TEXT, all_market_id_list TEXT, current_month_invoiced_amount DOUBLE, current_month_payment_amount DOUBLE, distributor_id_list TEXT, payment_type TEXT, payment_number TEXT, approved INTEGER, license_image TEXT, asset_count INTEGER, last_order_date TEXT, last_order_amount DOUBLE, last_order_api_called_date TEXT, last_visit_date TEXT)";
    }
}
