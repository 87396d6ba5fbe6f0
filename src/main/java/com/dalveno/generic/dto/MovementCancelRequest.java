package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Request body of the MovementCancel call; the field names are the JSON keys.
 */
public class MovementCancelRequest implements Serializable {
    private Long id;

    public void setId(Long id) {
        this.id = id;
    }
}
