package com.dalveno.generic.dto.microservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Retailer record as the server sends and receives it; the field names are the JSON keys.
 */
public class RetailerDto implements Serializable {
    private Long id;
    /** The shop's name, which the retailer lists and the approval read as customerName. */
    @SerializedName("customerName")
    private String name;
    /** Ids of the uploaded shop photo and trade licence (FileUploader's retailer uploads). */
    private Long fileId;
    private Long tradeLicenceFileId;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public void setTradeLicenceFileId(Long tradeLicenceFileId) {
        this.tradeLicenceFileId = tradeLicenceFileId;
    }
}
