package datasource;

import android.content.Context;

import app.dao.JsonListStore;
import com.dalveno.generic.dto.ProductBrandDTO;

/**
 * The synced product brands, kept on the device (see {@link JsonListStore}).
 */
public class ProductBrandDataSource extends JsonListStore<ProductBrandDTO> {

    public ProductBrandDataSource(Context context) {
        super(context, "ProductBrandDataSource", ProductBrandDTO.class);
    }
}
