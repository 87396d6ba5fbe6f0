package com.dalveno.generic.dto;

/**
 * Project record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProjectDTO extends BaseEntityDTO {
    private String image;
    private Double latitude;
    private Double longitude;
    private String code;
    private String contactNumber;
    private String email;
    private String address;
    private String region;
    private String branch;
    private String landmark;
    private String remarks;
    private String comments;
    private String description;
    private String reference;
    private String startDate;
    private String endDate;
    private BaseEntityDTO projectType;
    private BaseEntityDTO projectOwnerType;
    private BaseEntityDTO projectStatus;
    private BaseEntityDTO projectConsultant;
    private Long marketId;
    private java.util.List<ProjectValueDTO> projectValues;

    public void setImage(String image) {
        this.image = image;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setProjectType(BaseEntityDTO projectType) {
        this.projectType = projectType;
    }

    public void setProjectOwnerType(BaseEntityDTO projectOwnerType) {
        this.projectOwnerType = projectOwnerType;
    }

    public void setProjectStatus(BaseEntityDTO projectStatus) {
        this.projectStatus = projectStatus;
    }

    public void setProjectConsultant(BaseEntityDTO projectConsultant) {
        this.projectConsultant = projectConsultant;
    }

    public void setMarketId(Long marketId) {
        this.marketId = marketId;
    }

    public void setProjectValues(java.util.List<ProjectValueDTO> projectValues) {
        this.projectValues = projectValues;
    }
}
