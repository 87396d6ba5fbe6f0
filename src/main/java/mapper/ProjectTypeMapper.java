package mapper;

import com.dalveno.generic.dto.microservice.ProjectTypeDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectType;

/**
 * Maps the project types of a sync (ProjectTypeDto) to rows of the project_types table (entity
 * ProjectType).
 */
public final class ProjectTypeMapper {

    private ProjectTypeMapper() {
    }

    /**
     * One ProjectType per DTO, in the same order; null entries are skipped and a null list gives an
     * empty list, so the result can go straight to the DAO's insert.
     */
    public static List<ProjectType> toEntityList(List<ProjectTypeDto> list) {
        List<ProjectType> entities = new ArrayList<>();
        if (list != null) {
            for (ProjectTypeDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static ProjectType toEntity(ProjectTypeDto dto) {
        ProjectType entity = new ProjectType();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
