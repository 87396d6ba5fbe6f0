package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * SolnoTo record as the server sends and receives it; the field names are the JSON keys.
 */
public class SolnoToDTO implements Serializable {
    private Long id;
    private Integer rank;
    private String solnoToName;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public String getSolnoToName() {
        return solnoToName;
    }

    public void setSolnoToName(String solnoToName) {
        this.solnoToName = solnoToName;
    }
}
