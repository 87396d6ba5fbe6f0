package mapper;

import com.dalveno.generic.dto.microservice.ProductTypeDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProductType;

/**
 * Maps the product types of a sync (ProductTypeDto) to ProductType rows of the product_types table.
 */
public final class ProductTypeMapper {

    private ProductTypeMapper() {
    }

    /**
     * One ProductType per DTO, in the same order; null entries are skipped and a null list gives an
     * empty list, so the result can go straight to the DAO's insert.
     */
    public static List<ProductType> toEntityList(List<ProductTypeDto> list) {
        List<ProductType> entities = new ArrayList<>();
        if (list != null) {
            for (ProductTypeDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static ProductType toEntity(ProductTypeDto dto) {
        ProductType entity = new ProductType();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
