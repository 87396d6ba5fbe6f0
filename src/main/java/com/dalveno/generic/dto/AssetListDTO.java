package com.dalveno.generic.dto;

import java.io.Serializable;

/**
 * AssetList record as the server sends and receives it; the field names are the JSON keys.
 */
public class AssetListDTO implements Serializable {
    private String serial;

    public String getSerial() {
        return serial;
    }
}
