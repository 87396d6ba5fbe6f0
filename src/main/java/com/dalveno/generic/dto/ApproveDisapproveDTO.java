package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ApproveDisapprove record as the server sends and receives it; the field names are the JSON keys.
 */
public class ApproveDisapproveDTO implements Serializable {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
