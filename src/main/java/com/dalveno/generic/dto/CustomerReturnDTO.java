package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * CustomerReturn record as the server sends and receives it; the field names are the JSON keys. The
 * approval sends the return's id and the decision.
 */
public class CustomerReturnDTO implements Serializable {
    private Long id;
    private Boolean approved;

    public void setId(Long id) {
        this.id = id;
    }

    public void setApproved(Boolean approved) {
        this.approved = approved;
    }
}
