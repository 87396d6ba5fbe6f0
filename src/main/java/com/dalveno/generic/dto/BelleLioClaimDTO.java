package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * BelleLioClaim record as the server sends and receives it; the field names are the JSON keys.
 */
public class BelleLioClaimDTO implements Serializable {
    private String date;

    public void setDate(String date) {
        this.date = date;
    }
}
