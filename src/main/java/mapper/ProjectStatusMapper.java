package mapper;

import com.dalveno.generic.dto.microservice.ProjectStatusDto;

import java.util.ArrayList;
import java.util.List;

import app.model2.ProjectStatus;

/**
 * Maps the project statuses of a sync (ProjectStatusDto) to ProjectStatus rows; initialState marks
 * the status a new project starts in.
 */
public final class ProjectStatusMapper {

    private ProjectStatusMapper() {
    }

    /**
     * One ProjectStatus per DTO, in the same order; null entries are skipped and a null list gives
     * an empty list, so the result can go straight to the DAO's insert.
     */
    public static List<ProjectStatus> toEntityList(List<ProjectStatusDto> list) {
        List<ProjectStatus> entities = new ArrayList<>();
        if (list != null) {
            for (ProjectStatusDto dto : list) {
                if (dto != null) {
                    entities.add(toEntity(dto));
                }
            }
        }
        return entities;
    }

    private static ProjectStatus toEntity(ProjectStatusDto dto) {
        ProjectStatus entity = new ProjectStatus();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setInitialState(dto.getInitialState());
        return entity;
    }
}
