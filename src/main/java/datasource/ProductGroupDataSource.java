package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import app.model2.DealerItem;

/**
 * The synced product groups (as the mapped selection items), kept on the device (see {@link JsonListStore}).
 */
public class ProductGroupDataSource extends JsonListStore<DealerItem> {

    public ProductGroupDataSource(Context context) {
        super(context, "ProductGroupDataSource", DealerItem.class);
    }
}
