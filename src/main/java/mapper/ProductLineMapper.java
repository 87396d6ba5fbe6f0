package mapper;

import com.dalveno.generic.dto.microservice.ProductLineDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.MarketOption;

/**
 * Maps the product lines of a sync (ProductLineDto) to rows of the product_lines table (entity
 * MarketOption).
 */
public final class ProductLineMapper {

    private ProductLineMapper() {
    }

    /**
     * One MarketOption per DTO, in the same order; null entries are skipped and a null list gives
     * an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<MarketOption> toProductLines(List<ProductLineDto> list) {
        List<MarketOption> entities = new ArrayList<>();
        if (list != null) {
            for (ProductLineDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static MarketOption toEntity(ProductLineDto dto) {
        MarketOption entity = new MarketOption();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
