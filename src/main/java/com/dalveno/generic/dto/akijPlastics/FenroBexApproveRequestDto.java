package com.dalveno.generic.dto.akijPlastics;

import java.io.Serializable;

/**
 * Request body of the FenroBexApprove call; the field names are the JSON keys.
 */
public class FenroBexApproveRequestDto implements Serializable {
    private Boolean approved;
    private Long id;

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
