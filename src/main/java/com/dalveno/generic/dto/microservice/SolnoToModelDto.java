package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * SolnoToModel record as the server sends and receives it; the field names are the JSON keys.
 */
public class SolnoToModelDto implements Serializable {
    private Long id;
    private Integer levelRank;
    private String name;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLevelRank() {
        return levelRank;
    }

    public void setLevelRank(Integer levelRank) {
        this.levelRank = levelRank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
