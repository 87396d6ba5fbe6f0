package com.dalveno.generic.dto.microservice;

import java.io.Serializable;
import java.util.List;

/**
 * DeviceEvent record as the server sends and receives it; the field names are the JSON keys.
 */
public class DeviceEventDto implements Serializable {
    private List<Event> events;
    private String deviceName;
    private String imei;
    private String osVersion;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * One device event (a region entered or left) in {@link DeviceEventDto}.
     */
    public static class Event implements Serializable {
        private Long id;
        private String name;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
