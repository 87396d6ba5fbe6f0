package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * MyNoticeList record as the server sends and receives it; the field names are the JSON keys.
 */
public class MyNoticeListDTO implements Serializable {
    private String announcement;
    private Long id;
    private String title;
    private Boolean seen;

    public String getAnnouncement() {
        return announcement;
    }

    public Long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean isSeen() {
        return seen;
    }
}
