/*
 * Declares the SQLite layout of the orders table, reusing one CREATE statement for both first-time
 * creation and upgrade through the inherited table helpers.
 */
package app.db.schema;

import android.database.sqlite.SQLiteDatabase;

import app.db.BaseTable;
import app.db.Table;

public class OrdersTable extends BaseTable implements Table {

    @Override
    public void onCreate(SQLiteDatabase db) {
        super.createTable(db, getCreateTableSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The literal "orders" has to stay in step with the table name inside getCreateTableSql,
        // and the version numbers are not passed on.
        super.upgradeTable(db, "orders", getCreateTableSql());
    }

    public String getCreateTableSql() {
        // delivery_date and current_time are INTEGER while created_at is TEXT, so these time
        // fields use different storage forms.
        return "CREATE TABLE orders(id INTEGER PRIMARY KEY, guid TEXT, xid TEXT, distributor_id INTEGER, dealer_id INTEGER, customer_id INTEGER, market_id INTEGER, product_group_id INTEGER, is_primary INTEGER, for_dealer INTEGER, product_id_list TEXT, product_quantity_list TEXT, product_discount_list TEXT, campaign_list TEXT, additional_discount DOUBLE, adjustment DOUBLE, total_amount DOUBLE, created_by TEXT, created_at TEXT, latitude DOUBLE, longitude DOUBLE, payment_type TEXT, transport_mode_id INTEGER, delivery_date INTEGER, credit_option INTEGER, comment TEXT, current_time INTEGER)";
    }
}
