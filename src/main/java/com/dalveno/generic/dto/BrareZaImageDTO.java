package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BrareZaImage record as the server sends and receives it; the field names are the JSON keys.
 */
public class BrareZaImageDTO implements Serializable {
    private BaseEntityDTO documentType;
    private String image;

    public BaseEntityDTO getDocumentType() {
        return documentType;
    }

    public void setDocumentType(BaseEntityDTO documentType) {
        this.documentType = documentType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
