package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ZaltaRoApproveDisapprove record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZaltaRoApproveDisapproveDTO implements Serializable {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
