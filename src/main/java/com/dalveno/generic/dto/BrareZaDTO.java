/*
 * Extends the id-and-name base with detail lines, attached images, the linked project and an
 * expected date, plus creation time and creator; those last two have getters only, so no method of
 * this class can change them once set.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * BrareZa record as the server sends and receives it; the field names are the JSON keys.
 */
public class BrareZaDTO extends BaseEntityDTO implements Serializable {
    private List<BrareZaDetailDTO> detailList;
    /**
     * Kept as a plain string; no date parsing or format check happens in this class.
     */
    private String expectedDate;
    private List<BrareZaImageDTO> imageList;
    private ProjectDTO project;
    private String createdAt;
    private UserDTO createdBy;

    public List<BrareZaDetailDTO> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<BrareZaDetailDTO> detailList) {
        this.detailList = detailList;
    }

    public String getExpectedDate() {
        return expectedDate;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public List<BrareZaImageDTO> getImageList() {
        return imageList;
    }

    public void setImageList(List<BrareZaImageDTO> imageList) {
        this.imageList = imageList;
    }

    public ProjectDTO getProject() {
        return project;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public UserDTO getCreatedBy() {
        return createdBy;
    }
}
