package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * MyNotice record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyNoticeDTO implements Serializable {
    private Long id;
    private String title;
    private String announcement;
    private String createdAt;

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getAnnouncement() {
        return announcement;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
