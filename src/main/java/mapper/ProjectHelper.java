package mapper;

import com.dalveno.generic.dto.ProjectDTO;

import app.model2.Site;

/**
 * Builds the ProjectDTO that visits, engagements and project demands are submitted with from the
 * Site (project) they belong to.
 */
public final class ProjectHelper {

    private ProjectHelper() {
    }

    /** The site's id, name, image and location as a ProjectDTO; null gives null. */
    public static ProjectDTO toProject(Site site) {
        if (site == null) {
            return null;
        }
        ProjectDTO project = new ProjectDTO();
        project.setId(site.getId());
        project.setName(site.getName());
        project.setImage(site.getImage());
        project.setLatitude(site.getLatitude());
        project.setLongitude(site.getLongitude());
        return project;
    }
}
