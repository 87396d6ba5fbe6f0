package com.dalveno.generic.dto.microservice;

import java.io.Serializable;

/**
 * AndroidAppInfo record as the server sends and receives it; the field names are the JSON keys.
 */
public class AndroidAppInfoDto implements Serializable {
    private String androidAppVersion;
    private String minimumAndroidAppVersion;
    private String androidAppUrl;

    public String getAndroidAppVersion() {
        return androidAppVersion;
    }

    public String getMinimumAndroidAppVersion() {
        return minimumAndroidAppVersion;
    }

    public String getAndroidAppUrl() {
        return androidAppUrl;
    }
}
