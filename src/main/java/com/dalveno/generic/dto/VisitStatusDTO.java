package com.dalveno.generic.dto;

/**
 * VisitStatus record as the server sends and receives it; the field names are the JSON keys.
 */
public class VisitStatusDTO extends BaseEntityDTO {
    private Boolean forDistributor;
    private Boolean forCustomer;
    private Boolean forProject;

    public Boolean getForDistributor() {
        return forDistributor;
    }

    public void setForDistributor(Boolean forDistributor) {
        this.forDistributor = forDistributor;
    }

    public Boolean getForCustomer() {
        return forCustomer;
    }

    public void setForCustomer(Boolean forCustomer) {
        this.forCustomer = forCustomer;
    }

    public Boolean getForProject() {
        return forProject;
    }

    public void setForProject(Boolean forProject) {
        this.forProject = forProject;
    }
}
