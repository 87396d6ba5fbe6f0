package mapper;

import com.dalveno.generic.dto.TourTypeDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.FeatureAccess;

/**
 * Maps the tour types of a sync (TourTypeDTO) to rows of the tour_types table (entity
 * FeatureAccess).
 */
public final class TourTypeMapper {

    private TourTypeMapper() {
    }

    /**
     * One FeatureAccess per DTO, in the same order; null entries are skipped and a null list gives
     * an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<FeatureAccess> toEntityList(List<TourTypeDTO> list) {
        List<FeatureAccess> entities = new ArrayList<>();
        if (list != null) {
            for (TourTypeDTO dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static FeatureAccess toEntity(TourTypeDTO dto) {
        FeatureAccess entity = new FeatureAccess();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
