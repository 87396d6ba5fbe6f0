package mapper;

import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.DistanceRecord;
import model.CustomField;

/**
 * Converts visit types between the server's VisitTypeDTO and the local tables: DistanceRecord
 * (visit_types: for whom the type applies and how far from the visited place a visit may be
 * recorded) and CustomField (visit_type_items: the fields each type asks for).
 */
public final class VisitTypeMapper {

    private VisitTypeMapper() {
    }

    /**
     * One visit_types row per visit type, in the same order; null entries are skipped and a null
     * list gives an empty list.
     */
    public static List<DistanceRecord> toEntities(List<VisitTypeDTO> list) {
        List<DistanceRecord> entities = new ArrayList<>();
        if (list != null) {
            for (VisitTypeDTO dto : list) {
                if (dto != null) {
                    DistanceRecord entity = new DistanceRecord();
                    entity.setId(dto.getId());
                    entity.setName(dto.getName());
                    entity.setForDistributor(dto.getForDistributor());
                    entity.setForCustomer(dto.getForCustomer());
                    entity.setForProject(dto.getForProject());
                    entity.setMaxAllowedDistance(dto.getMaxAllowedDistance());
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /**
     * The fields of all the visit types, one visit_type_items row per field, each tagged with the
     * id of its visit type. Example: type 3 with fields 10 and 11 gives rows (10, visitTypeId 3)
     * and (11, visitTypeId 3). Null types and fields are skipped; a null list gives an empty list.
     */
    public static List<CustomField> toEntityList(List<VisitTypeDTO> list) {
        List<CustomField> entities = new ArrayList<>();
        if (list != null) {
            for (VisitTypeDTO dto : list) {
                if (dto == null || dto.getFieldList() == null) {
                    continue;
                }
                for (VisitTypeFieldDTO field : dto.getFieldList()) {
                    if (field != null) {
                        CustomField entity = new CustomField();
                        entity.setId(field.getId());
                        entity.setVisitTypeId(dto.getId());
                        entity.setCode(field.getCode());
                        entity.setName(field.getName());
                        entity.setRequired(field.getRequired());
                        entity.setType(field.getType());
                        entity.setFieldInfoId(field.getFieldInfoId());
                        entities.add(entity);
                    }
                }
            }
        }
        return entities;
    }

    /** The stored visit type as the DTO a visit is submitted with; null gives null. */
    public static VisitTypeDTO convert(DistanceRecord entity) {
        if (entity == null) {
            return null;
        }
        VisitTypeDTO dto = new VisitTypeDTO();
        dto.setId(entity.getId());
        dto.setName(entity.getName());
        dto.setForDistributor(entity.getForDistributor());
        dto.setForCustomer(entity.getForCustomer());
        dto.setForProject(entity.getForProject());
        dto.setMaxAllowedDistance(entity.getMaxAllowedDistance());
        return dto;
    }
}
