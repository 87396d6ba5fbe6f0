package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BulkApproval record as the server sends and receives it; the field names are the JSON keys.
 */
public class BulkApprovalDTO implements Serializable {
    private Boolean isApproved;

    public Boolean getIsApproved() {
        return isApproved;
    }
}
