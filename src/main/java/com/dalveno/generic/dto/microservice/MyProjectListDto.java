package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * MyProjectList record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyProjectListDto implements Serializable {
    private Long id;
    private String name;
    private String code;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
