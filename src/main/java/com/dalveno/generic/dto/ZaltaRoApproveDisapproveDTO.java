package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ZaltaRoApproveDisapprove record as the server sends and receives it; the field names are the JSON keys.
 */
public class ZaltaRoApproveDisapproveDTO implements Serializable {
    private Boolean isApproved;

    public Boolean getIsApproved() {
        return isApproved;
    }
}
