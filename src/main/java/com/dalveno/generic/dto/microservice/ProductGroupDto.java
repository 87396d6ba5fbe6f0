package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * ProductGroup record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductGroupDto implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
