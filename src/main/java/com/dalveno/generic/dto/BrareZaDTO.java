package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * BrareZa record as the server sends and receives it; the field names are the JSON keys.
 */
public class BrareZaDTO implements Serializable {
    private List<BrareZaDetailDTO> detailList;
    private String expectedDate;
    private Long id;
    private List<BrareZaImageDTO> imageList;
    private ProjectDTO project;

    public void setDetailList(List<BrareZaDetailDTO> detailList) {
        this.detailList = detailList;
    }

    public void setExpectedDate(String expectedDate) {
        this.expectedDate = expectedDate;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageList(List<BrareZaImageDTO> imageList) {
        this.imageList = imageList;
    }

    public void setProject(ProjectDTO project) {
        this.project = project;
    }
}
