package mapper;

import com.dalveno.generic.dto.ProductBrandDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Prepares the product brands of a sync for the two brand stores (ProductBrandRepository and the
 * brand data source): each brand is copied with its id, name, code and active flag, and entries
 * that cannot be stored (null, or without an id, the key of product_brands) are left out.
 */
public final class ProductBrandMapper {

    private ProductBrandMapper() {
    }

    /** The storable brands, in the same order; a null list gives an empty list. */
    public static List<ProductBrandDTO> toProductBrands(List<ProductBrandDTO> list) {
        List<ProductBrandDTO> brands = new ArrayList<>();
        if (list != null) {
            for (ProductBrandDTO dto : list) {
                if (dto == null || dto.getId() == null) continue;
                ProductBrandDTO brand = new ProductBrandDTO();
                brand.setId(dto.getId());
                brand.setName(dto.getName());
                brand.setCode(dto.getCode());
                brand.setActive(dto.getActive());
                brands.add(brand);
            }
        }
        return brands;
    }
}
