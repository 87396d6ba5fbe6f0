package mapper;

import com.dalveno.generic.dto.TourPurposeListDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.Selection;

/**
 * Maps the tour purposes of a sync (TourPurposeListDTO) to rows of the tour_purposes table (entity
 * Selection).
 */
public final class TourPurposeMapper {

    private TourPurposeMapper() {
    }

    /**
     * One Selection per DTO, in the same order; null entries are skipped and a null list gives an
     * empty list, so the result can go straight to the DAO's insert.
     */
    public static List<Selection> toEntityList(List<TourPurposeListDTO> list) {
        List<Selection> entities = new ArrayList<>();
        if (list != null) {
            for (TourPurposeListDTO dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static Selection toEntity(TourPurposeListDTO dto) {
        Selection entity = new Selection();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setActive(dto.getActive());
        return entity;
    }
}
