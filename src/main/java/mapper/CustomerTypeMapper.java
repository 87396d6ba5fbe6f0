package mapper;

import com.dalveno.generic.dto.CustomerTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.DistributorOption;

/**
 * Maps the customer types of a sync (CustomerTypeDTO) to rows of the customer_types table (entity
 * DistributorOption).
 */
public final class CustomerTypeMapper {

    private CustomerTypeMapper() {
    }

    /**
     * One DistributorOption per DTO, in the same order; null entries are skipped and a null list
     * gives an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<DistributorOption> toEntityList(List<CustomerTypeDTO> list) {
        List<DistributorOption> entities = new ArrayList<>();
        if (list != null) {
            for (CustomerTypeDTO dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static DistributorOption toEntity(CustomerTypeDTO dto) {
        DistributorOption entity = new DistributorOption();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
