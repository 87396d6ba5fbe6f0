package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * Engagement record as the server sends and receives it; the field names are the JSON keys.
 */
public class EngagementDTO implements Serializable {
    private Long id;
    private String visitFor;
    private UserDTO user;
    private Long ageBeforeRequest;
    private LocationDTO checkInLocation;
    private String checkInTime;
    private LocationDTO checkOutLocation;
    private String checkOutTime;
    private Long duration;
    private ProjectDTO project;
    private String xid;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private VisitDTO visitInfo;
    private String audioRecording;

    public Long getId() {
        return id;
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public UserDTO getUser() {
        return user;
    }

    public void setUser(UserDTO user) {
        this.user = user;
    }

    public void setAgeBeforeRequest(Long ageBeforeRequest) {
        this.ageBeforeRequest = ageBeforeRequest;
    }

    public LocationDTO getCheckInLocation() {
        return checkInLocation;
    }

    public void setCheckInLocation(LocationDTO checkInLocation) {
        this.checkInLocation = checkInLocation;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public LocationDTO getCheckOutLocation() {
        return checkOutLocation;
    }

    public void setCheckOutLocation(LocationDTO checkOutLocation) {
        this.checkOutLocation = checkOutLocation;
    }

    public String getCheckOutTime() {
        return checkOutTime;
    }

    public void setCheckOutTime(String checkOutTime) {
        this.checkOutTime = checkOutTime;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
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

    public void setVisitInfo(VisitDTO visitInfo) {
        this.visitInfo = visitInfo;
    }

    public void setAudioRecording(String audioRecording) {
        this.audioRecording = audioRecording;
    }
}
