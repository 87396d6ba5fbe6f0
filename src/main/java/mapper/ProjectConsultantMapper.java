package mapper;

import com.dalveno.generic.dto.microservice.ProjectConsultantDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectConsultant;

/**
 * Maps the project consultants of a sync (ProjectConsultantDto) to ProjectConsultant rows.
 */
public final class ProjectConsultantMapper {

    private ProjectConsultantMapper() {
    }

    /**
     * One ProjectConsultant per DTO, in the same order; null entries are skipped and a null list
     * gives an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<ProjectConsultant> toEntityList(List<ProjectConsultantDto> list) {
        List<ProjectConsultant> entities = new ArrayList<>();
        if (list != null) {
            for (ProjectConsultantDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static ProjectConsultant toEntity(ProjectConsultantDto dto) {
        ProjectConsultant entity = new ProjectConsultant();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
