/*
 * Keeps one user's profile as plain mutable state: identity, role and designation, first and last
 * entry times, leave and subordinate flags, attendance coordinates, job site, image, organization,
 * and lists of markets and product lines. Every accessor reads or writes its field directly, with
 * no check or conversion. Eight of the seventeen fields have setters; the other nine can change
 * only from inside the class or through reflection or deserialization.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * User record as the server sends and receives it; the field names are the JSON keys.
 */
public class UserDTO implements Serializable {
    /**
     * getUserRole hands out this same role object, so edits made through it change this user too.
     */
    private UserRoleDTO userRole;
    private String userCode;
    private String userName;
    /**
     * Entry times stay strings with no parsing, in whatever format the sender wrote.
     */
    private String firstEntryTime;
    private Long id;
    private String designation;
    /**
     * Null when absent; unboxing getIsOnLeave() into a boolean then throws NullPointerException.
     */
    private Boolean isOnLeave;
    private String lastEntryTime;
    /**
     * getMarketList returns this list itself, not a copy, and null when never filled; check before
     * iterating.
     */
    private List<MarketDTO> marketList;
    private String userType;
    private PoiDTO jobSite;
    /**
     * Latitude and longitude are set separately with no range check, so one may be set while the
     * other is still null.
     */
    private Double attendanceLat;
    private Double attendanceLon;
    private Boolean hasSubordinates;
    private String image;
    private OrganizationDTO organization;
    private List<ProductLineDTO> productLineList;

    public UserRoleDTO getUserRole() {
        return userRole;
    }

    public void setUserRole(UserRoleDTO userRole) {
        this.userRole = userRole;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstEntryTime() {
        return firstEntryTime;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDesignation() {
        return designation;
    }

    public void setDesignation(String designation) {
        this.designation = designation;
    }

    public Boolean getIsOnLeave() {
        return isOnLeave;
    }

    public String getLastEntryTime() {
        return lastEntryTime;
    }

    public List<MarketDTO> getMarketList() {
        return marketList;
    }

    public String getUserType() {
        return userType;
    }

    public PoiDTO getJobSite() {
        return jobSite;
    }

    public Double getAttendanceLat() {
        return attendanceLat;
    }

    public Double getAttendanceLon() {
        return attendanceLon;
    }

    public void setAttendanceLat(Double attendanceLat) {
        this.attendanceLat = attendanceLat;
    }

    public void setAttendanceLon(Double attendanceLon) {
        this.attendanceLon = attendanceLon;
    }

    public Boolean getHasSubordinates() {
        return hasSubordinates;
    }

    public void setHasSubordinates(Boolean hasSubordinates) {
        this.hasSubordinates = hasSubordinates;
    }

    public String getImage() {
        return image;
    }

    public OrganizationDTO getOrganization() {
        return organization;
    }

    public List<ProductLineDTO> getProductLineList() {
        return productLineList;
    }
}
