package com.dalveno.generic.dto;

/**
 * Engagement record as the server sends and receives it; the field names are the JSON keys. An
 * engagement is a visit (the visit list shows engagements, and visits are bulk-approved by their
 * ids), so the visit's fields are its own.
 */
public class EngagementDTO extends VisitDTO {
    private Long ageBeforeRequest;
    private Long duration;
    private String xid;
    private VisitDTO visitInfo;
    private String audioRecording;

    public void setAgeBeforeRequest(Long ageBeforeRequest) {
        this.ageBeforeRequest = ageBeforeRequest;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    public void setVisitInfo(VisitDTO visitInfo) {
        this.visitInfo = visitInfo;
    }

    public void setAudioRecording(String audioRecording) {
        this.audioRecording = audioRecording;
    }
}
