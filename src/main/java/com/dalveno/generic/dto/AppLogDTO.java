/*
 * Holds a batch of log lines with the sending device's name, IMEI and OS version and the org and
 * user ids; it has only setters, so code fills it field by field and nothing here reads it back.
 */
package com.dalveno.generic.dto;

import java.io.Serializable;
import java.util.List;

/**
 * AppLog record as the server sends and receives it; the field names are the JSON keys.
 */
public class AppLogDTO implements Serializable {
    private String deviceName;
    private String imei;
    private List<String> logs;
    private Long orgId;
    private String osVersion;
    private Long userId;

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up in this
     * record.
     */
    public void setLogs(List<String> logs) {
        this.logs = logs;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
