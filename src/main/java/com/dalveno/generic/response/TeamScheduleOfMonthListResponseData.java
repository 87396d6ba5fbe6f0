package com.dalveno.generic.response;

import java.io.Serializable;

/**
 * Payload (data) of the TeamScheduleOfMonthList reply.
 */
public class TeamScheduleOfMonthListResponseData implements Serializable {
}
