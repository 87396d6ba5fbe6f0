package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Organization record as the server sends and receives it; the field names are the JSON keys.
 */
public class OrganizationDTO implements Serializable {
    private Long id;
    private String organizationCode;

    public Long getId() {
        return id;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }
}
