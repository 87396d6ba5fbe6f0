package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the ImsApprove call; the field names are the JSON keys.
 */
public class ImsApproveRequest implements Serializable {
    private Long id;
    private Boolean isApproved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsApproved(Boolean isApproved) {
        this.isApproved = isApproved;
    }
}
