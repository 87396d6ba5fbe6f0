package mapper;

import com.dalveno.generic.dto.VisitStatusDTO;

import java.util.ArrayList;
import java.util.List;

import app.model2.SearchFilter;

/**
 * Converts visit statuses between the server's VisitStatusDTO and SearchFilter, the row of the
 * visit_statuses table. As VisitStatusDao describes, the flags saying for which kind of visit a
 * status may be chosen are kept in SearchFilter's active (distributor visits), approved (customer
 * visits) and deleted (project visits).
 */
public final class VisitStatusMapper {

    private VisitStatusMapper() {
    }

    /**
     * One row per status, in the same order; null entries are skipped and a null list gives an
     * empty list.
     */
    public static List<SearchFilter> toEntityList(List<VisitStatusDTO> list) {
        List<SearchFilter> entities = new ArrayList<>();
        if (list != null) {
            for (VisitStatusDTO dto : list) {
                if (dto != null) {
                    SearchFilter entity = new SearchFilter();
                    entity.setId(dto.getId());
                    entity.setName(dto.getName());
                    entity.setActive(dto.getForDistributor());
                    entity.setApproved(dto.getForCustomer());
                    entity.setDeleted(dto.getForProject());
                    entities.add(entity);
                }
            }
        }
        return entities;
    }

    /** The stored status as the DTO a visit is submitted with; null gives null. */
    public static VisitStatusDTO convert(SearchFilter entity) {
        if (entity == null) {
            return null;
        }
        VisitStatusDTO dto = new VisitStatusDTO();
        dto.setId(entity.getId());
        dto.setName(entity.getName());
        dto.setForDistributor(entity.getActive());
        dto.setForCustomer(entity.getApproved());
        dto.setForProject(entity.getDeleted());
        return dto;
    }
}
