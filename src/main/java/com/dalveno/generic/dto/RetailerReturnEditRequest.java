package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * Request body of the RetailerReturnEdit call; the field names are the JSON keys: the return's id and its new
 * lines.
 */
public class RetailerReturnEditRequest implements Serializable {
    private Long id;
    private List<OrderDetailsBaseDTO> items;

    public void setId(Long id) {
        this.id = id;
    }

    public void setItems(List<OrderDetailsBaseDTO> items) {
        this.items = items;
    }
}
