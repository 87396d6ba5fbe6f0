/*
 * Describes one visit on top of the inherited base fields: customer, distributor and project
 * references with a visitFor string, the visiting user, status and type, an approval flag,
 * check-in and check-out times and locations, field values, images and a note. Most members are
 * plain getter and setter pairs; isApproved can only be read, and the field and image lists can
 * only be written.
 */
package com.dalveno.generic.dto;

import java.util.List;

/**
 * Visit record as the server sends and receives it; the field names are the JSON keys.
 */
public class VisitDTO extends BaseEntityDTO {
    /**
     * Stored as given; nothing ties it to which of customer, distributor or project is set, so all
     * three or none may be present.
     */
    private String visitFor;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private UserDTO user;
    private VisitStatusDTO visitStatus;
    private VisitTypeDTO visitType;
    /**
     * Null when absent; test before unboxing.
     */
    private Boolean isApproved;
    /**
     * Times are strings with no parsing or ordering check, so a checkout earlier than check-in is
     * kept as is.
     */
    private String checkInTime;
    private String checkOutTime;
    private ProjectDTO project;
    /**
     * Each location is a separate object returned by reference; setting one leaves the other
     * untouched.
     */
    private LocationDTO checkInLocation;
    private LocationDTO checkOutLocation;
    /**
     * setFieldList and setImageList keep the caller's list, so later changes to that list show up
     * in this record.
     */
    private List<VisitFieldDTO> fieldList;
    private List<VisitImageDTO> imageList;
    private String note;

    public String getVisitFor() {
        return visitFor;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public VisitStatusDTO getVisitStatus() {
        return visitStatus;
    }

    public void setVisitStatus(VisitStatusDTO visitStatus) {
        this.visitStatus = visitStatus;
    }

    public VisitTypeDTO getVisitType() {
        return visitType;
    }

    public void setVisitType(VisitTypeDTO visitType) {
        this.visitType = visitType;
    }

    public Boolean getIsApproved() {
        return isApproved;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public LocationDTO getCheckInLocation() {
        return checkInLocation;
    }

    public void setCheckInLocation(LocationDTO checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public LocationDTO getCheckOutLocation() {
        return checkOutLocation;
    }

    public void setCheckOutLocation(LocationDTO checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public void setFieldList(List<VisitFieldDTO> fieldList) {
        this.fieldList = fieldList;
    }

    public void setImageList(List<VisitImageDTO> imageList) {
        this.imageList = imageList;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
