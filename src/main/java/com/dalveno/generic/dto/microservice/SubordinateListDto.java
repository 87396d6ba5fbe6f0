/*
 * Describes one subordinate user as a reply gives it: id, name, code and designation, a role, a
 * SolnoTo level, the assigned markets, an image and a field-operation role. It nests UserRoleDto,
 * SolnoToModelDto and a market model list, so changing those shapes changes this one too.
 */
package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * SubordinateList record as the server sends and receives it; the field names are the JSON keys.
 */
public class SubordinateListDto implements Serializable {
    private Long id;
    private String name;
    private String code;
    private String designation;
    private UserRoleDto userRole;
    private SolnoToModelDto solnoTo;
    /**
     * Stays null, not empty, when nothing fills it; check before iterating.
     */
    private List<MarketModelDto> marketList;
    private String image;
    private String fieldOperationRole;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getDesignation() {
        return designation;
    }

    public UserRoleDto getUserRole() {
        return userRole;
    }

    public SolnoToModelDto getSolnoTo() {
        return solnoTo;
    }

    public List<MarketModelDto> getMarketList() {
        return marketList;
    }

    public String getImage() {
        return image;
    }

    public String getFieldOperationRole() {
        return fieldOperationRole;
    }
}
