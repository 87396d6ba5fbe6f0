package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * TargetAchievementField record as the server sends and receives it; the field names are the JSON keys.
 */
public class TargetAchievementFieldDto implements Serializable {
    private Long id;
    private String name;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
