/*
 * Carries a requisition tied to one project. The project, its detail lines and a note are
 * settable, while approval status and creation time can only be read, and this class never sets
 * them. The id is settable too, which lets a caller name an existing requisition.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * SampleRequisition record as the server sends and receives it; the field names are the JSON keys.
 */
public class SampleRequisitionDTO implements Serializable {
    private Long id;
    private ProjectDTO project;
    private List<OrderDetailsBaseDTO> detailList;
    private String note;
    private String approvalStatus;
    /**
     * Kept as text; nothing here parses or checks it.
     */
    private String createdAt;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public List<OrderDetailsBaseDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<OrderDetailsBaseDTO> detailList) {
        this.detailList = detailList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getApprovalStatus() {
        return approvalStatus;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
