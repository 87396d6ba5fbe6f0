package app.databinding;

import com.dalveno.generic.dto.ProjectDTO;

/**
 * The filter of the sample requisition list: the project (site) whose requisitions to list, besides
 * the date range, parties and approval status of the list filter DateRangeFilter. SampleRequisitionListTask
 * puts it into its search criteria.
 */
public class SampleRequisitionFilter extends DateRangeFilter {

    private ProjectDTO project;

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }
}
