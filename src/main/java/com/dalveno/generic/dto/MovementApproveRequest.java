package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MovementApprove call; the field names are the JSON keys.
 */
public class MovementApproveRequest implements Serializable {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
