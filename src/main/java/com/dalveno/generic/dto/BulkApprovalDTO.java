package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * BulkApproval record as the server sends and receives it; the field names are the JSON keys.
 */
public class BulkApprovalDTO implements Serializable {
    private List<Long> idList;
    private Boolean isApproved;

    public void setIdList(List<Long> idList) {
        this.idList = idList;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
