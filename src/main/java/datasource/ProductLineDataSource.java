package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import app.model2.MarketOption;

/**
 * The synced product lines (as the mapped selection items), kept on the device (see {@link JsonListStore}).
 */
public class ProductLineDataSource extends JsonListStore<MarketOption> {

    public ProductLineDataSource(Context context) {
        super(context, "ProductLineDataSource", MarketOption.class);
    }
}
