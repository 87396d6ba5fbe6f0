package app.dao;

import android.content.Context;

import com.dalveno.generic.dto.ProductDTO;

import java.util.Objects;

/**
 * The synced product catalogue, kept on the device (see {@link JsonListStore}).
 */
public class ProductDataSource extends JsonListStore<ProductDTO> {

    public ProductDataSource(Context context) {
        super(context, "ProductDataSource", ProductDTO.class);
    }

    /** The product with this id, or null. */
    public ProductDTO findById(Long id) {
        return id == null ? null : findFirst(p -> Objects.equals(p.getId(), id));
    }
}
