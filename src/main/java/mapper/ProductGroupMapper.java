package mapper;

import com.dalveno.generic.dto.microservice.ProductGroupDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.DealerItem;

/**
 * Maps the product groups of a sync (ProductGroupDto) to rows of the product_groups table (entity
 * DealerItem).
 */
public final class ProductGroupMapper {

    private ProductGroupMapper() {
    }

    /**
     * One DealerItem per DTO, in the same order; null entries are skipped and a null list gives an
     * empty list, so the result can go straight to the DAO's insert.
     */
    public static List<DealerItem> toProductGroups(List<ProductGroupDto> list) {
        List<DealerItem> entities = new ArrayList<>();
        if (list != null) {
            for (ProductGroupDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static DealerItem toEntity(ProductGroupDto dto) {
        DealerItem entity = new DealerItem();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
