package mapper;

import com.dalveno.generic.dto.ProjectDTO;

import app.model2.Project;

/**
 * Maps a project (ProjectDTO) to its row of the projects table; the division is set by
 * ProjectDao.insert(divisionId, project).
 */
public final class ProjectMapper {

    private ProjectMapper() {
    }

    /** The project's id, name and code as a Project row; null gives null. */
    public static Project toEntity(ProjectDTO dto) {
        if (dto == null) {
            return null;
        }
        Project entity = new Project();
        entity.setId(dto.getId());
        entity.setName(dto.getName());
        entity.setCode(dto.getCode());
        return entity;
    }
}
