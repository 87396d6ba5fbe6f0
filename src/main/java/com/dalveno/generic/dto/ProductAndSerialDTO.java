package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * ProductAndSerial record as the server sends and receives it; the field names are the JSON keys.
 */
public class ProductAndSerialDTO implements Serializable {
    private String serial;

    public String getSerial() {
        return serial;
    }
}
