/*
 * Counts of the TeamPresenceSummary reply, each read through a plain getter.
 */
package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of {@link TeamPresenceSummaryResponse}.
 */
public class TeamPresenceSummaryResponseData implements Serializable {
    /**
     * All five counts are boxed, so an absent one is null, and unboxing it to long or int throws
     * NullPointerException.
     */
    private Long absentCount;
    private Long onLeaveCount;
    private Long presentCount;
    private Long teamSize;
    /**
     * Integer, unlike the other four counts, which are Long.
     */
    private Integer onMoveCount;

    public Long getAbsentCount() {
        return absentCount;
    }

    public Long getOnLeaveCount() {
        return onLeaveCount;
    }

    public Long getPresentCount() {
        return presentCount;
    }

    public Long getTeamSize() {
        return teamSize;
    }

    public Integer getOnMoveCount() {
        return onMoveCount;
    }
}
