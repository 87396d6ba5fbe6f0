package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import app.model2.FilterItem;

/**
 * The synced markets the user can reach (as filter items), kept on the device (see {@link JsonListStore}).
 */
public class ReachabilityDataSource extends JsonListStore<FilterItem> {

    public ReachabilityDataSource(Context context) {
        super(context, "ReachabilityDataSource", FilterItem.class);
    }
}
