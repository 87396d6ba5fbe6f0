/*
 * Describes one visit type on top of the inherited base fields: flags for distributors, customers
 * and projects, a maximum allowed distance and a read-only list of field definitions.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * VisitType record as the server sends and receives it; the field names are the JSON keys.
 */
public class VisitTypeDTO extends BaseEntityDTO {
    private Boolean forDistributor;
    private Boolean forCustomer;
    private Boolean forProject;
    /**
     * Boxed with no unit or range check here; null when absent, so test before comparing.
     */
    private Double maxAllowedDistance;
    private List<VisitTypeFieldDTO> fieldList;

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

    public Double getMaxAllowedDistance() {
        return maxAllowedDistance;
    }

    public void setMaxAllowedDistance(Double maxAllowedDistance) {
        this.maxAllowedDistance = maxAllowedDistance;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<VisitTypeFieldDTO> getFieldList() {
        return fieldList;
    }
}
