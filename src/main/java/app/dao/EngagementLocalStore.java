package app.dao;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import data.SyncCustomerItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The day's route plan and visits kept on the device: the planned market and customer ids, the
 * date the plan was saved for, and the customers engaged (visited) so far.
 */
public class EngagementLocalStore {

    private static final String PREFS = "store_EngagementLocalStore";
    private static final String KEY_MARKET_IDS = "market_ids";
    private static final String KEY_CUSTOMER_IDS = "customer_ids";
    private static final String KEY_SYNC_DATE = "sync_date";
    private static final String KEY_ENGAGEMENTS = "engagements";
    private static final Gson GSON = new Gson();

    private final SharedPreferences prefs;

    public EngagementLocalStore(Context context) {
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Saves the planned market ids (replacing the earlier ones). */
    public void saveMarketIds(ArrayList<String> marketIds) {
        prefs.edit().putString(KEY_MARKET_IDS, GSON.toJson(marketIds)).apply();
    }

    /** Saves the planned customer ids (replacing the earlier ones). */
    public void saveCustomerIds(ArrayList<Long> customerIds) {
        prefs.edit().putString(KEY_CUSTOMER_IDS, GSON.toJson(customerIds)).apply();
    }

    /** Saves the day the route plan was saved for (its time in milliseconds). */
    public void saveSyncDate(Calendar date) {
        if (date == null) {
            prefs.edit().remove(KEY_SYNC_DATE).apply();
        } else {
            prefs.edit().putLong(KEY_SYNC_DATE, date.getTimeInMillis()).apply();
        }
    }

    /** Replaces the engaged customers with these. */
    public void saveEngagements(List<SyncCustomerItem> items) {
        prefs.edit().putString(KEY_ENGAGEMENTS, GSON.toJson(items == null ? new ArrayList<>() : items)).apply();
    }

    /** Adds one engaged customer. */
    public synchronized void saveSyncItem(SyncCustomerItem item) {
        if (item == null) {
            return;
        }
        List<SyncCustomerItem> items = getEngagements();
        items.add(item);
        saveEngagements(items);
    }

    private List<SyncCustomerItem> getEngagements() {
        String json = prefs.getString(KEY_ENGAGEMENTS, null);
        List<SyncCustomerItem> items = json == null ? null
                : GSON.fromJson(json, new TypeToken<List<SyncCustomerItem>>() { }.getType());
        return items != null ? items : new ArrayList<>();
    }

    /** Forgets the route plan (markets, customers and its date); visits stay. */
    public void clearRoutePlan() {
        prefs.edit().remove(KEY_MARKET_IDS).remove(KEY_CUSTOMER_IDS).remove(KEY_SYNC_DATE).apply();
    }

    /** Forgets everything: route plan and visits. */
    public void deleteAll() {
        prefs.edit().clear().apply();
    }
}
