package mapper;

import com.dalveno.generic.dto.microservice.ProjectOwnerTypeDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectOwnerType;

/**
 * Maps the project owner types of a sync (ProjectOwnerTypeDto) to ProjectOwnerType rows.
 */
public final class ProjectOwnerTypeMapper {

    private ProjectOwnerTypeMapper() {
    }

    /**
     * One ProjectOwnerType per DTO, in the same order; null entries are skipped and a null list
     * gives an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<ProjectOwnerType> toEntities(List<ProjectOwnerTypeDto> list) {
        List<ProjectOwnerType> entities = new ArrayList<>();
        if (list != null) {
            for (ProjectOwnerTypeDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static ProjectOwnerType toEntity(ProjectOwnerTypeDto dto) {
        ProjectOwnerType entity = new ProjectOwnerType();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        return entity;
    }
}
